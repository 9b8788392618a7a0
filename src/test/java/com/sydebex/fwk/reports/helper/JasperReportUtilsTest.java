/*
 * Exports a JasperReports template filled from two Item beans and a TITLE parameter into each
 * supported format, checking a marker in each output. Templates are copied from classpath
 * resources into a temporary folder before use. The subreport test also passes the subreport's
 * source and points the SUBREPORT parameter at its compiled .jasper path.
 */
package com.sydebex.fwk.reports.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JasperReportUtilsTest {

	public static class Item {
		private final String name;
		private final Integer amount;

		public Item(String name, Integer amount) {
			this.name = name;
			this.amount = amount;
		}

		public String getName() {
			return name;
		}

		public Integer getAmount() {
			return amount;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The CSV check expects these rows as "Pencils,12" and "Rulers,3".
	 */
	private final Object[] data = { new Item("Pencils", 12), new Item("Rulers", 3) };
	private final Map<String, Object> params = new HashMap<>();
	private String report;

	/** The reports are copied out, since compiling a subreport writes its .jasper beside it. */
	private String copy(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		// A missing resource gives a null stream, and Files.copy then throws NullPointerException.
		try (InputStream in = getClass().getResourceAsStream("/reports/" + name)) {
			Files.copy(in, file.toPath());
		}
		return file.getPath();
	}

	@Before
	public void setUp() throws Exception {
		report = copy("items.jrxml");
		// The ñ lets the HTML test check which charset the output bytes use.
		params.put("TITLE", "Stock año");
	}

	private String export(String format) throws Exception {
		// ISO-8859-1 maps each byte to one character, so the leading bytes of binary formats can
		// be compared as text, and ñ matches only when the HTML bytes are in that charset.
		return new String(JasperReportUtils.exportReport(report, format, data, params), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void exportsEveryFormat() throws Exception {
		String csv = export(JasperReportUtils.FORMAT_CSV);
		assertTrue(csv, csv.contains("Stock") && csv.contains("Pencils,12") && csv.contains("Rulers,3"));
		assertTrue(export(JasperReportUtils.FORMAT_PDF).startsWith("%PDF"));
		String html = export(JasperReportUtils.FORMAT_HTML);
		// The HTML must declare ISO-8859-1 and must not mention UTF-8 anywhere.
		assertTrue(html.contains("charset=ISO-8859-1") && !html.contains("UTF-8") && html.contains("Pencils"));
		// the bytes are in the charset that the page names
		assertTrue(html, html.contains("Stock año"));
		assertTrue(export(JasperReportUtils.FORMAT_XML).contains("Rulers"));
		assertTrue(export(JasperReportUtils.FORMAT_RTF).startsWith("{\\rtf"));
		// an XLS file is an OLE2 compound document
		assertTrue(export(JasperReportUtils.FORMAT_XLS).startsWith("\u00d0\u00cf\u0011\u00e0"));
	}

	@Test
	public void unknownFormatThrows() throws Exception {
		try {
			export("DOC");
			fail();
		} catch (Exception e) {
			// An unknown format fails with a message that names it.
			assertEquals("Unknown report format: DOC", e.getMessage());
		}
	}

	@Test
	public void compilesSubreportFirst() throws Exception {
		String subreport = copy("totals.jrxml");
		// The parameter gets the .jasper path that compiling the subreport writes beside its
		// source.
		params.put("SUBREPORT", subreport.replace(".jrxml", ".jasper"));

		// This overload takes a list of subreport sources together with the main template.
		byte[] csv = JasperReportUtils.exportReport(report, Arrays.asList(subreport), JasperReportUtils.FORMAT_CSV, data, params);

		assertTrue(new String(csv, StandardCharsets.ISO_8859_1).contains("Totals from the subreport"));
	}
}
