/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.Map;

public abstract class JCoRecord {

	private final JCoMetaData metaData = new JCoMetaData();

	/**
	 * The field values that getString and setValue work on.
	 */
	abstract Map<String, Object> values();

	public JCoMetaData getMetaData() {
		return metaData;
	}

	public void setValue(String name, Object value) {
		metaData.add(name);
		values().put(name, value);
	}

	public String getString(String name) {
		// An unknown field gives null here; JCo throws.
		Object value = values().get(name);
		return value == null ? null : value.toString();
	}

	public String getString(int index) {
		return getString(metaData.getName(index));
	}
}
