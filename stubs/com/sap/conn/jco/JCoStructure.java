/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

public class JCoStructure extends JCoRecord {

	private final Map<String, Object> values = new HashMap<>();

	Map<String, Object> values() {
		return values;
	}
}
