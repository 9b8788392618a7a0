/*
 * Stand-in for SAP JCo (SAP Java Connector), which no registry serves: a plain in-memory
 * replacement holding only what com.sydebex.fwk calls. Applications bring the real JCo.
 */
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

public class JCoRepository {

	private final Map<String, JCoFunction> functions = new HashMap<>();

	JCoRepository(JCoFunction... functions) {
		for (JCoFunction function : functions) {
			this.functions.put(function.getName(), function);
		}
	}

	public JCoFunction getFunction(String name) throws JCoException {
		// Always the same instance, so values persist; JCo returns a new function each call.
		return functions.get(name);
	}
}
