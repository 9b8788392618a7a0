/*
 * Drives the Upload bean with real InputFile and FileInfo component objects and temporary files of
 * set lengths. A progress event copies the percent, an upload action records the file only once
 * the status is SAVED, and removeFile clears it again. Sizes are rendered as text in B, KB or MB.
 */
package com.sydebex.fwk.patterns.jsf.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.icesoft.faces.component.inputfile.FileInfo;
import com.icesoft.faces.component.inputfile.InputFile;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.EventObject;

import javax.faces.event.ActionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UploadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Upload upload = new Upload();
	private final InputFile inputFile = new InputFile();
	private final FileInfo fileInfo = new FileInfo();

	/**
	 * setLength gives the file its exact size without writing content.
	 */
	private File file(String name, long length) throws Exception {
		File file = folder.newFile(name);
		try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
			data.setLength(length);
		}
		return file;
	}

	@Test
	public void keepsSavedFileUntilRemoved() throws Exception {
		inputFile.setFileInfo(fileInfo);
		// 3 * 1024 * 1024 + 10 = 3,145,738 bytes, expected to show as "3 MB", so the extra 10
		// bytes are dropped.
		File saved = file("invoice.pdf", 3 * 1024 * 1024 + 10);
		fileInfo.setFile(saved);

		fileInfo.setStatus(FileInfo.UPLOADING);
		fileInfo.setPercent(40);
		upload.fileUploadProgress(new EventObject(inputFile));
		// The status is still UPLOADING, so the action records no file name.
		upload.uploadFile(new ActionEvent(inputFile));
		assertEquals(40, upload.getUploadProgress());
		assertNull(upload.getFilename());

		fileInfo.setStatus(FileInfo.SAVED);
		upload.uploadFile(new ActionEvent(inputFile));
		assertEquals("invoice.pdf", upload.getFilename());
		assertEquals(saved.getPath(), upload.getFilepath());
		assertEquals("3 MB", upload.getSizeFormatted());

		upload.removeFile(new ActionEvent(inputFile));
		assertNull(upload.getUploadedFile());
		assertNull(upload.getFilename());
		assertNull(upload.getFilepath());
		assertEquals("0 B", upload.getSizeFormatted());
	}

	@Test
	public void formatsSize() throws Exception {
		// 1023 bytes is below 1 KB and shows in bytes; 2048 bytes shows as "2 KB".
		upload.setUploadedFile(file("small.txt", 1023));
		assertEquals("1023 B", upload.getSizeFormatted());
		upload.setUploadedFile(file("medium.txt", 2048));
		assertEquals("2 KB", upload.getSizeFormatted());
		upload.setUploadedFile(file("empty.txt", 0));
		// An empty file shows "0" with no unit, unlike the "0 B" seen after removal.
		assertEquals("0", upload.getSizeFormatted());
	}
}
