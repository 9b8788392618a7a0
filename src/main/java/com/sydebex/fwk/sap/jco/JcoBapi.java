package com.sydebex.fwk.sap.jco;

import com.sydebex.fwk.sap.helper.SapUtils;
import com.sydebex.fwk.sap.jco.parameter.Parameter;
import com.sap.conn.jco.JCoDestination;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * Encapsulate BAPI usage.
 * 
 */
public class JcoBapi {
	private Logger logger = Logger.getLogger(this.getClass());

	private String jcoDestinationName;
	private String bapiName;

	/**
	 * CTOR
	 * 
	 * @param jcoDestinationName
	 *            - Connection name
	 * @param bapiName
	 *            - Bapi name to work with
	 */
	public JcoBapi(String jcoDestinationName, String bapiName) {
		this.jcoDestinationName = jcoDestinationName;
		this.bapiName = bapiName;
	}

	/**
	 * Execute BAPI
	 * 
	 * @param parameters
	 *            - Influencing parameter list for BAPI
	 * @return null
	 * @throws Exception
	 */
	public Map<String, Object> execute(List<Parameter> parameters) throws Exception {
		JCoDestination jcoDestination = getConnection(jcoDestinationName);

		try {
			// The function is only looked up and never executed, and no parameters are read, so a
			// successful call always returns null.
			SapUtils.createFunction(bapiName, jcoDestination);
		} catch (Exception ex) {
			ex.printStackTrace(); // FIXME with logger
			throw ex;
		} finally {
			// This runs on both success and failure, and it only clears a local copy of the
			// reference.
			releaseConnection(jcoDestination);
		}

		return null;
	}

	/**
	 * Establish connection to JCO destination.
	 * 
	 * @param jcoDestinationName
	 *            - Name of the JCO destination
	 * @return Connection object
	 * @throws Exception
	 */
	private JCoDestination getConnection(String jcoDestinationName) throws Exception {
		JCoDestination jcoDestination = null;
		try {
			jcoDestination = SapUtils.createDestination(jcoDestinationName);
		} catch (Exception ex) {
			ex.printStackTrace(); // FIXME with logger
			// The exception is printed and then thrown again unchanged, so the caller still
			// receives the original error.
			throw ex;
		}

		return jcoDestination;
	}

	/**
	 * Release JCO connection.
	 * 
	 * @param jcoDestination
	 *            - JCO connection
	 * @throws Exception
	 */
	private void releaseConnection(JCoDestination jcoDestination) throws Exception {
		// Only the parameter variable is nulled, so the caller's reference and the destination
		// itself stay untouched.
		jcoDestination = null;
	}
}
