/*
 * Tests SapUtils and JcoBapi against a JCoFunction built here and registered under the destination
 * "TEST". The function holds an ADDRESS structure and a two-row ORDERS table. System.out is
 * redirected to a buffer so that the text SapUtils prints can be compared, and it is restored
 * after each test.
 */
package com.sydebex.fwk.sap.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sydebex.fwk.sap.jco.JcoBapi;
import com.sydebex.fwk.sap.jco.parameter.Parameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the JCo stand-in in stubs/.
 */
public class SapUtilsTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The original stream is kept so restoreOut can put it back.
	 */
	private final PrintStream systemOut = System.out;
	private JCoFunction function;

	@Before
	public void registerDestination() {
		function = new JCoFunction("BAPI_CUSTOMER_GETDETAIL");
		JCoStructure address = function.getExportParameterList().getStructure("ADDRESS");
		address.setValue("NAME", "ACME");
		address.setValue("CITY", "Madrid");
		JCoTable orders = function.getTableParameterList().getTable("ORDERS");
		// appendRow makes the new row current, so the following setValue calls fill that row.
		orders.appendRow();
		orders.setValue("ID", 1);
		orders.setValue("TOTAL", "10.50");
		orders.appendRow();
		orders.setValue("ID", 2);
		orders.setValue("TOTAL", "7.00");
		JCoDestinationManager.registerDestination("TEST", function);
		// Autoflush pushes each printed line into the buffer at once.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOut() {
		System.setOut(systemOut);
	}

	@Test
	public void findsFunctionAndPrintsItsParameters() throws Exception {
		JCoFunction found = SapUtils.createFunction("BAPI_CUSTOMER_GETDETAIL", SapUtils.createDestination("TEST"));
		// createFunction returns the registered instance itself.
		assertSame(function, found);

		SapUtils.processStructureParameters("ADDRESS", found, false);
		SapUtils.processTableParameters("ORDERS", found);

		String nl = System.lineSeparator();
		// Structure fields print as "NAME:" plus a tab and the value, and table fields as "ID: "
		// plus a space and the value. Each field takes one line, with rows in order.
		assertEquals("NAME:\tACME" + nl + "CITY:\tMadrid" + nl + "ID: 1" + nl + "TOTAL: 10.50" + nl + "ID: 2" + nl
				+ "TOTAL: 7.00" + nl, out.toString());
	}

	@Test
	public void bapiExecutesKnownFunction() throws Exception {
		// With an empty parameter list, execute returns null for this function.
		assertNull(new JcoBapi("TEST", "BAPI_CUSTOMER_GETDETAIL").execute(Collections.<Parameter>emptyList()));
	}

	@Test
	public void unknownDestinationOrFunctionThrows() throws Exception {
		try {
			// No destination is registered under this name.
			SapUtils.createDestination("NOWHERE");
			fail();
		} catch (JCoException e) {
			// expected
		}
		try {
			// The destination exists but has no function named "X".
			new JcoBapi("TEST", "X").execute(Collections.<Parameter>emptyList());
			fail();
		} catch (Exception e) {
			assertEquals("Function 'X' not found in SAP.", e.getMessage());
		}
	}
}
