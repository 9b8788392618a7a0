/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

public class JCoFunction {

	private final String name;
	private final JCoParameterList importParameterList = new JCoParameterList();
	private final JCoParameterList exportParameterList = new JCoParameterList();
	private final JCoParameterList tableParameterList = new JCoParameterList();

	public JCoFunction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public JCoParameterList getImportParameterList() {
		return importParameterList;
	}

	public JCoParameterList getExportParameterList() {
		return exportParameterList;
	}

	public JCoParameterList getTableParameterList() {
		return tableParameterList;
	}
}
