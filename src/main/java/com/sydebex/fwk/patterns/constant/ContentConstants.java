/*
 * Maps each short output-format key to the MIME content type sent for it, through the public
 * CONTENTS_TYPE map; the content-type strings stay private, so callers reach them only by format
 * key, and the class is never instantiated.
 */
package com.sydebex.fwk.patterns.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains all available constants for bussiness content management.
 *
 */
public final class ContentConstants {

	/**
	 * Constructor de {@link ContentConstants} deshabilitado.
	 */
	protected ContentConstants() {
		// Thrown even when reached through reflection.
		throw new UnsupportedOperationException();
	}

	public static final String FORMAT_PDF = "pdf";
	public static final String FORMAT_HTML = "html";
	public static final String FORMAT_XML = "xml";
	public static final String FORMAT_RTF = "rtf";
	public static final String FORMAT_XLS = "xls";
	public static final String FORMAT_CSV = "csv";

	private static final String CONTENT_TYPE_PDF = "application/pdf";
	/**
	 * Only the HTML type carries an explicit charset.
	 */
	private static final String CONTENT_TYPE_HTML = "text/html; charset=ISO-8859-1";
	private static final String CONTENT_TYPE_XML = "text/xml";
	private static final String CONTENT_TYPE_RTF = "text/rtf";
	private static final String CONTENT_TYPE_XLS = "application/vnd.ms-excel";
	private static final String CONTENT_TYPE_CSV = "text/plain";

	/**
	 * Initiate the valid {@link Map} of contents
	 */
	public static final Map<String, String> CONTENTS_TYPE = new HashMap<String, String>(){
		// The anonymous HashMap subclass is itself Serializable, so it declares its own version
		// id.
		private static final long serialVersionUID = -1742781867700166235L;
		{
			// The instance initializer fills the map once, when the class loads; looking up a
			// format not listed here returns null.
			put(FORMAT_PDF, CONTENT_TYPE_PDF);
			put(FORMAT_HTML, CONTENT_TYPE_HTML);
			put(FORMAT_XML, CONTENT_TYPE_XML);
			put(FORMAT_RTF, CONTENT_TYPE_RTF);
			put(FORMAT_XLS, CONTENT_TYPE_XLS);
			put(FORMAT_CSV, CONTENT_TYPE_CSV);
		}
	};
}
