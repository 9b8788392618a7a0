/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

public final class JCoDestinationManager {

	private static final Map<String, JCoDestination> DESTINATIONS = new HashMap<>();

	private JCoDestinationManager() {
	}

	public static JCoDestination getDestination(String name) throws JCoException {
		JCoDestination destination = DESTINATIONS.get(name);
		if (destination == null) {
			throw new JCoException("Destination " + name + " does not exist");
		}
		return destination;
	}

	/**
	 * Stand-in only: makes a destination known with the functions its system offers.
	 */
	public static JCoDestination registerDestination(String name, JCoFunction... functions) {
		JCoDestination destination = new JCoDestination(new JCoRepository(functions));
		DESTINATIONS.put(name, destination);
		return destination;
	}
}
