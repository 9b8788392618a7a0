/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

public class JCoDestination {

	private final JCoRepository repository;

	JCoDestination(JCoRepository repository) {
		this.repository = repository;
	}

	public void ping() throws JCoException {
		// a registered destination is always reachable
	}

	public JCoRepository getRepository() throws JCoException {
		return repository;
	}
}
