/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

public class JCoException extends Exception {

	private static final long serialVersionUID = 1L;

	public JCoException(String message) {
		super(message);
	}
}
