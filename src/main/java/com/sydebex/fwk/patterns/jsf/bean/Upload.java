package com.sydebex.fwk.patterns.jsf.bean;

import com.icesoft.faces.component.inputfile.FileInfo;
import com.icesoft.faces.component.inputfile.InputFile;

import java.io.File;
import java.io.Serializable;
import java.util.EventObject;

import javax.faces.event.ActionEvent;

/**
 *  Maintains file upload.
 *  
 */
public class Upload implements Serializable {

	private static final long serialVersionUID = 6992026147830639765L;

	public static final long KILOBYTE_LENGTH_BYTES = 1024;
	public static final long MEGABYTE_LENGTH_BYTES = 1024 * 1024;

	private int uploadProgress = 0;
	private File uploadedFile;
	private String filename;
	private String filepath;

	/**
	 * Obtains the {@link #uploadProgress}
	 */
	public int getUploadProgress() {
		return uploadProgress;
	}

	/**
	 * Set the value of {@link #uploadProgress}
	 * @param uploadProgress to set
	 */
	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}


	/**
	 * Obtains the value of {@link #uploadedFile}
	 */
	public File getUploadedFile() {
		return uploadedFile;
	}

	/**
	 * Set the value of {@link #uploadedFile}
	 * @param uploadedFile to set
	 */
	public void setUploadedFile(File uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	/**
	 * Obtains the value of {@link #filename}
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Set the value of {@link #filename}
	 * @param filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}


	/**
	 * Obtains the value of {@link #filepath}
	 */
	public String getFilepath() {
		return filepath;
	}

	/**
	 * Set the value of {@link #filepath}
	 * @param filepath to set
	 */
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	/**
	 * Obtains the size formated
	 * @return size of teh file.
	 */
	public String getSizeFormatted() {
		
		if (getUploadedFile() == null ) {
			// A missing file and an empty file are shown differently: "0 B" here and "0" below.
			return "0 B";
		}
		
		long size = getUploadedFile().length();
		if (size >= MEGABYTE_LENGTH_BYTES) {
			// Integer division rounds down, so 1.9 MB is shown as "1 MB".
			return size / MEGABYTE_LENGTH_BYTES + " MB";
		}

		if ( size >= KILOBYTE_LENGTH_BYTES ) {
			return size / KILOBYTE_LENGTH_BYTES + " KB";
		}

		if (size == 0 ) {
			return "0";
		}
		
		if (size < KILOBYTE_LENGTH_BYTES ) {
			return size + " B";
		}

		return Long.toString(size);
	}


	/**
	 * Stores the data of the uploaded file once it has been saved.
	 */
	public void uploadFile(ActionEvent event) {

		InputFile inputFile = (InputFile)event.getSource();
		FileInfo fileInfo = inputFile.getFileInfo();

		if (fileInfo.getStatus() == FileInfo.SAVED) {
			setUploadedFile(fileInfo.getFile());
			setFilename(getUploadedFile().getName());
			setFilepath(getUploadedFile().getPath());
		}
	}

	/**
	 * Update the file upload progress.
	 */
	public void fileUploadProgress(EventObject event) {

		InputFile inputFile = (InputFile)event.getSource();
		// The percentage comes from the component's file info and is stored as it is.
		setUploadProgress(inputFile.getFileInfo().getPercent());
	}

	/**
	 * Clears the data of the uploaded file.
	 * 
	 */
	public void removeFile(ActionEvent event) {
		// Only the references are cleared; the file stays on disk.
		setUploadedFile(null);
		setFilename(null);
		setFilepath(null);
	}

}
