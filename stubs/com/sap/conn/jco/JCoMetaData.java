/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.List;

public class JCoMetaData {

	private final List<String> names = new ArrayList<>();

	public int getFieldCount() {
		return names.size();
	}

	public String getName(int index) {
		return names.get(index);
	}

	void add(String name) {
		// Fields appear as they are set; JCo takes them from the function definition.
		if (!names.contains(name)) {
			names.add(name);
		}
	}
}
