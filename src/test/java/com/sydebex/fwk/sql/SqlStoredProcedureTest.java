/*
 * Tests SqlStoredProcedure against a live PostgreSQL database. Before each test, two plpgsql
 * functions are created on one connection with auto-commit off, and after each test that
 * transaction is rolled back, so the functions never persist. One test checks a scalar output and
 * a refcursor output, and the other expects calling a function that has no outputs to throw.
 */
package com.sydebex.fwk.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sydebex.fwk.sql.parameter.InputParameter;
import com.sydebex.fwk.sql.parameter.OutputParameter;
import com.sydebex.fwk.sql.parameter.Parameter;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * Needs the PostgreSQL server, role and database that .ci/run provides.
 */
public class SqlStoredProcedureTest {

	private SingleConnectionDataSource dataSource;

	@Before
	public void createFunctions() throws Exception {
		// The final true suppresses close, so every getConnection returns this same connection,
		// and the rollback in rollBack undoes what this transaction did.
		dataSource = new SingleConnectionDataSource("jdbc:postgresql://localhost:5432/fwk", "fwk", "fwk", true);
		// a refcursor can only be read inside the transaction that opened it
		dataSource.setAutoCommit(false);
		Connection connection = dataSource.getConnection();
		try (Statement statement = connection.createStatement()) {
			// With p_count 3, p_total is 1+4+9 = 14, and the cursor yields rows (1,1), (2,4),
			// (3,9).
			statement.execute("CREATE OR REPLACE FUNCTION fwk_squares(p_count integer, OUT p_total integer, OUT p_rows refcursor) AS $$ "
					+ "BEGIN SELECT sum(n * n) INTO p_total FROM generate_series(1, p_count) n; "
					+ "OPEN p_rows FOR SELECT n AS number, n * n AS square FROM generate_series(1, p_count) n ORDER BY n; END $$ LANGUAGE plpgsql");
			statement.execute("CREATE OR REPLACE FUNCTION fwk_nothing(p_count integer) RETURNS void AS $$ BEGIN END $$ LANGUAGE plpgsql");
		}
	}

	@After
	public void rollBack() throws Exception {
		dataSource.getConnection().rollback();
		// Closes the physical connection, which suppressed close kept open.
		dataSource.destroy();
	}

	@Test
	public void returnsScalarAndCursorRows() throws Exception {
		List<Parameter> parameters = Arrays.asList(new InputParameter("p_count", Types.INTEGER, 3),
				new OutputParameter("p_total", Types.INTEGER, false), new OutputParameter("p_rows", Types.OTHER, true));

		Map<String, Object> result = new SqlStoredProcedure(dataSource, "fwk_squares", parameters).execute(parameters);

		assertEquals(14, result.get("p_total"));
		List<?> rows = (List<?>) result.get("p_rows");
		assertEquals(3, rows.size());
		// Index 2 is the third row, n = 3, whose square is 9.
		assertEquals(9, ((Map<?, ?>) rows.get(2)).get("square"));
		assertEquals(3, ((Map<?, ?>) rows.get(2)).get("number"));
	}

	@Test
	public void callWithoutOutputThrows() throws Exception {
		List<Parameter> parameters = Arrays.<Parameter>asList(new InputParameter("p_count", Types.INTEGER, 3));
		SqlStoredProcedure procedure = new SqlStoredProcedure(dataSource, "fwk_nothing", parameters);
		// without it the function's void result set would come back as "#result-set-1"
		procedure.getJdbcTemplate().setSkipUndeclaredResults(true);
		try {
			procedure.execute(parameters);
			// fail throws AssertionError, which is an Error rather than an Exception, so the catch
			// below does not swallow it.
			fail();
		} catch (Exception e) {
			assertEquals("Internal error", e.getMessage());
		}
	}
}
