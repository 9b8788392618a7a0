/*
 * Turns a report design file plus an array of beans into exported bytes in one of six formats.
 * exportReport compiles the design on every call and fills it with the beans and the caller's
 * parameters. It then either exports PDF directly or picks an exporter, which exportReportToBytes
 * configures and runs against an in-memory buffer. The subreport overload compiles each subreport
 * to a file first and then delegates. HTML output is post-processed so that its declared charset
 * and its bytes become ISO-8859-1.
 */
package com.sydebex.fwk.reports.helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.JRXmlExporter;

public class JasperReportUtils {

    /**
     * Format names are matched case-sensitively, so only these exact upper-case values are
     * accepted.
     */
    public static final String FORMAT_PDF = "PDF";
    public static final String FORMAT_HTML = "HTML";
    public static final String FORMAT_XML = "XML";
    public static final String FORMAT_RTF = "RTF";
    public static final String FORMAT_XLS = "XLS";
    public static final String FORMAT_CSV = "CSV";

    public static byte[] exportReport(String jasperFileName, String toTypeFormat, Object[] data, Map<String, Object> params) throws Exception {
        if (toTypeFormat == null)
        {
            toTypeFormat = FORMAT_PDF;
        }

        Locale locale = new Locale("en", "US");
        // This writes into the caller's map, so params must be non-null and modifiable; the locale
        // makes the filled report use en_US formatting.
        params.put("REPORT_LOCALE", locale);
        JasperPrint print;
        try
        {
            File reportFile = new File(jasperFileName);

            // Compile the report
            JasperReport report = JasperCompileManager.compileReport(reportFile.getPath());

            //- Using JRBeanArrayDataSource to pass data to report
            JRBeanArrayDataSource dataSource = new JRBeanArrayDataSource(data);
            // The report is compiled and filled before the format is checked, so an unknown format
            // still pays for both steps.
            print = JasperFillManager.fillReport(report, params, dataSource);
        }
        catch (JRException e)
        {
            // JRException is rethrown as a plain Exception carrying only its message.
            throw new Exception(e.getMessage());
        }

        // report name
        String reportName = jasperFileName.substring(jasperFileName.lastIndexOf("/") + 1, jasperFileName.lastIndexOf("."));

        try
        {
            byte[] byteArray = null;

            // PDF is the only format exported without going through exportReportToBytes.
            if (toTypeFormat.equals(FORMAT_PDF))
            {
                byteArray = JasperExportManager.exportReportToPdf(print);
            }
            else
            {
                JRExporter exporter;

                if (toTypeFormat.equals(FORMAT_HTML))
                {
                    exporter = new JRHtmlExporter();
                }
                else if (toTypeFormat.equals(FORMAT_XML))
                {
                    exporter = new JRXmlExporter();
                }
                else if (toTypeFormat.equals(FORMAT_RTF))
                {
                    exporter = new JRRtfExporter();
                }
                else if (toTypeFormat.equals(FORMAT_XLS))
                {
                    exporter = new JRXlsExporter();
                }
                else if (toTypeFormat.equals(FORMAT_CSV))
                {
                    exporter = new JRCsvExporter();
                }
                else
                {
                    // For example, pdf or Xls end up here, since the comparisons are
                    // case-sensitive.
                    throw new Exception("Unknown report format: " + toTypeFormat);
                }

                byteArray = exportReportToBytes(print, exporter, toTypeFormat);

            }

            return byteArray;
        }
        catch (JRException e)
        {
            throw new Exception(e.getMessage());
        }
    }    


    public static byte[] exportReport(String jasperReportFileName,
                                      List<String> subreports, String toTypeFormat,
                                      Object[] data, Map<String, Object> params) throws Exception
    {
        // A null list fails here, and an empty list just delegates; compileReportToFile writes
        // each compiled subreport beside its source before the main report is compiled and filled.
        for (String jasperFileName : subreports)
        {
            // Compile every subreport in the main report
            JasperCompileManager.compileReportToFile(jasperFileName);
        }

        // Delegating gives the main report the same locale parameter, PDF default and format
        // handling as the plain overload.
        return exportReport(jasperReportFileName, toTypeFormat, data, params);
    }

    /**
     * Configures the given exporter for the format, runs it into memory and, for HTML, rewrites
     * the charset.
     */
    private static byte[] exportReportToBytes(JasperPrint print, JRExporter exporter, String toTypeFormat) throws JRException
    {
        byte[] byteArray;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Exporter
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
        // All output goes to this in-memory buffer, which becomes the method's result.
        exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);

        // Format-dependent parameter
        if (toTypeFormat.equals(FORMAT_HTML))
        {
            Map imagesMap = new HashMap();
            exporter.setParameter(JRHtmlExporterParameter.IMAGES_MAP, imagesMap);
            // Image links in the HTML use the prefix image.jsp?image=.
            exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, "image.jsp?image=");
        }
        else if (toTypeFormat.equals(FORMAT_XML))
        {

        }
        else if (toTypeFormat.equals(FORMAT_XLS))
        {
            // All pages go on one sheet, blank columns and rows are removed, the white background
            // is dropped, cell types are not detected and row spans are collapsed.
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_COLUMNS, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
            exporter.setParameter(JRXlsExporterParameter.IS_DETECT_CELL_TYPE, Boolean.FALSE);
            exporter.setParameter(JRXlsExporterParameter.IS_COLLAPSE_ROW_SPAN, Boolean.TRUE);
        }
        else if (toTypeFormat.equals(FORMAT_CSV))
        {

        }

        // Export
        exporter.exportReport();

        // Create output
        byteArray = baos.toByteArray();

        if (toTypeFormat.equals(FORMAT_HTML))
        {
            /**
             * 	Use byte to fix the error character in HTML:
             *	<meta http-esquiv="Content-Type" content="text/html; charset=UTF-8">
             *	--> replace UTF-8 with ISO-8859-1
             */
            byte[] compareByte = "UTF-8".getBytes();
            // 0 doubles as not found, so a match at the very first byte leaves the output
            // unchanged.
            int compareIndex = 0;
            // The bound length - 4 keeps i + 4 in range, and output shorter than 5 bytes is never
            // scanned.
            for (int i = 0; i < byteArray.length - 4; i++)
            {
                if (byteArray[i] == compareByte[0] &&
                    byteArray[i + 1] == compareByte[1] &&
                    byteArray[i + 2] == compareByte[2] &&
                    byteArray[i + 3] == compareByte[3] &&
                    byteArray[i + 4] == compareByte[4])
                {
                    // found
                    compareIndex = i;
                    // Only the first occurrence is rewritten.
                    break;
                }
            }

            if (compareIndex != 0)
            {
                // Substitute UTF-8 by ISO-8859-1
                byte[] newByteArray = new byte[byteArray.length + 5];
                // ISO-8859-1 is 10 bytes against 5 for UTF-8, hence the array grows by 5.
                byte[] subByteArray = "ISO-8859-1".getBytes();

                // copy byteArray to newByteArray before substitution
                for (int i = 0; i < compareIndex; i++)
                {
                    // For a match at 40, bytes 0-39 are copied as is, 40-49 receive ISO-8859-1,
                    // and old bytes from 45 on move to 50 on.
                    newByteArray[i] = byteArray[i];
                }

                // Copy subByteArray to newByteArray
                newByteArray[compareIndex] = subByteArray[0];
                newByteArray[compareIndex + 1] = subByteArray[1];
                newByteArray[compareIndex + 2] = subByteArray[2];
                newByteArray[compareIndex + 3] = subByteArray[3];
                newByteArray[compareIndex + 4] = subByteArray[4];
                newByteArray[compareIndex + 5] = subByteArray[5];
                newByteArray[compareIndex + 6] = subByteArray[6];
                newByteArray[compareIndex + 7] = subByteArray[7];
                newByteArray[compareIndex + 8] = subByteArray[8];
                newByteArray[compareIndex + 9] = subByteArray[9];

                // copy byteArray to newByteArray after substitution
                for (int i = compareIndex + 5; i < byteArray.length; i++)
                {
                    newByteArray[i + 5] = byteArray[i];
                }

                // The exporter wrote UTF-8, so the text is encoded again in the charset now named
                byteArray = new String(newByteArray, StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        // Without a rewrite, the HTML bytes stay as the exporter wrote them; after one, characters
        // outside ISO-8859-1 become '?' through getBytes.
        return byteArray;
    }	
}
