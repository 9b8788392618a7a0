/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

public class JCoParameterList {

	private final Map<String, JCoStructure> structures = new HashMap<>();
	private final Map<String, JCoTable> tables = new HashMap<>();

	/**
	 * A structure is made empty on its first use and then filled with setValue.
	 */
	public JCoStructure getStructure(String name) {
		// Any name is accepted; JCo throws for a name the function lacks.
		return structures.computeIfAbsent(name, key -> new JCoStructure());
	}

	/**
	 * A table is made empty on its first use and then filled with appendRow and setValue.
	 */
	public JCoTable getTable(String name) {
		return tables.computeIfAbsent(name, key -> new JCoTable());
	}
}
