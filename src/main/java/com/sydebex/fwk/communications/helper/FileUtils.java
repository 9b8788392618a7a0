package com.sydebex.fwk.communications.helper;

import java.io.File;

/**
 * Local file utility class.
 *
 */
public final class FileUtils {

	/**
	 * Initialization not allowed.
	 */
	protected FileUtils() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Delete a local file.
	 * @param path Path of the file.
	 * @return true if the file was deleted.
	 */
	public static boolean deleteFile(String path) {
		// Returns false instead of throwing when the file does not exist or cannot be deleted.
		return new File(path).delete();
	}
}
