/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JCoTable extends JCoRecord {

	private final List<Map<String, Object>> rows = new ArrayList<>();
	private int row;

	Map<String, Object> values() {
		return rows.get(row);
	}

	/**
	 * Adds an empty row and makes it the current one.
	 */
	public void appendRow() {
		rows.add(new HashMap<>());
		row = rows.size() - 1;
	}

	public void firstRow() {
		row = 0;
	}

	public void nextRow() {
		// No bound check here; JCo's nextRow returns false at the last row.
		row++;
	}

	public int getNumRows() {
		return rows.size();
	}
}
