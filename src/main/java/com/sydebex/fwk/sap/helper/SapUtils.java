package com.sydebex.fwk.sap.helper;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Utility class for SAP specific functions.
 * 
 */
public final class SapUtils {

	/**
	 * Initialization not allowed.
	 */
	protected SapUtils() {
		// The class is final and the constructor always throws, so it can never be instantiated,
		// not even through reflection.
		throw new UnsupportedOperationException();
	}

	/**
	 * This method establishes and checks the SAP connection.
	 * 
	 * @param destinationName
	 *            - Destination name
	 * @return SAP connection
	 * @throws Exception
	 */
	public static JCoDestination createDestination(String destinationName) throws Exception {
		JCoDestination jcoDestination = JCoDestinationManager.getDestination(destinationName);
		// The ping makes a bad destination name or an unreachable system fail right here, before
		// any caller tries to look up a function.
		jcoDestination.ping();

		return jcoDestination;
	}

	/**
	 * This method return a complete function within SAP. This could be function
	 * or interface definition. Needed as base object for calling functions
	 * within SAP.
	 * 
	 * @param functionName
	 *            - Name of the function
	 * @param jcoDestination
	 *            - Connection to SAP
	 * @return Object representation of function
	 * @throws Exception
	 */
	public static JCoFunction createFunction(String functionName, JCoDestination jcoDestination) throws Exception {
		JCoFunction jcoFunction = jcoDestination.getRepository().getFunction(functionName);
		if (jcoFunction == null) {
			// A missing function comes back as null, not as an exception, so it is turned into a
			// checked exception that names the function.
			throw new Exception("Function '" + functionName + "' not found in SAP.");
		}

		return jcoFunction;
	}

	/**
	 * Process export and import structure parameters.
	 * 
	 * @param name
	 *            - Name of the structure
	 * @param jcoFunction
	 *            - Function to work on
	 * @param importing
	 *            - True for importing parameter, otherwise exporting
	 * @throws Exception
	 */
	public static void processStructureParameters(String name, JCoFunction jcoFunction, boolean importing)
			throws Exception {
		JCoStructure jcoStructure = null;
		if (importing) {
			jcoStructure = jcoFunction.getImportParameterList().getStructure(name);
		} else {
			jcoStructure = jcoFunction.getExportParameterList().getStructure(name);
		}

		// Field metadata is read again on every pass, and each field is printed by position as a
		// string, which gives one "name: value" line per field.
		for (int i = 0; i < jcoStructure.getMetaData().getFieldCount(); ++i) {
			System.out.println(jcoStructure.getMetaData().getName(i) + ":\t" + jcoStructure.getString(i));
		}
	}

	/**
	 * Process table parameters.
	 * 
	 * @param name
	 *            - Name of the table
	 * @param jcoFunction
	 *            - Function to work with
	 * @throws Exception
	 */
	public static void processTableParameters(String name, JCoFunction jcoFunction) throws Exception {
		final JCoTable jcoTable = jcoFunction.getTableParameterList().getTable(name);

		List<String> fields = new ArrayList<>();
		for (int i = 0; i < jcoTable.getMetaData().getFieldCount(); ++i) {
			fields.add(jcoTable.getMetaData().getName(i));
		}

		// The cursor is set to the first row so that every row gets printed no matter where an
		// earlier reader left it; on an empty table the loop body never runs.
		jcoTable.firstRow();
		for (int i = 0; i < jcoTable.getNumRows(); ++i) {
			for (int j = 0; j < fields.size(); ++j) {
				String fieldName = fields.get(j);
				// The value is read from the current row, so the nextRow call below is the only
				// thing that moves the loop from one row to the next.
				System.out.println(fieldName + ": " + jcoTable.getString(fieldName));
			}

			jcoTable.nextRow();
		}
	}
}
