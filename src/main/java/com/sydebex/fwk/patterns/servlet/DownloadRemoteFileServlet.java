/*
 * Copies a file from a remote host over SCP and returns it as the response. Each GET or POST names
 * a remote path; the file is copied to a uniquely prefixed local file, streamed out and then
 * deleted. The host, credentials and both folders come from init parameters, so requests rely on
 * init having run first.
 */
package com.sydebex.fwk.patterns.servlet;

import com.sydebex.fwk.communications.helper.FileUtils;
import com.sydebex.fwk.communications.helper.JSchUtils;
import com.sydebex.fwk.patterns.constant.ContentConstants;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.UUID;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownloadRemoteFileServlet extends HttpServlet {
	
	private static final long serialVersionUID = 684531057130588999L;
	
	private String hostname;
	private String username;
	private String password;
	private String localPath;
	private String remotePath;
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		
		this.hostname = getInitParameter("hostname");
		this.username = getInitParameter("username");
		this.password = getInitParameter("password");
		this.localPath = getInitParameter("localPath");
		this.remotePath = getInitParameter("remotePath");
	
		// These settings are published to the servlet context; remotePath is the one setting not
		// published.
		getServletContext().setAttribute("hostname", this.hostname);
		getServletContext().setAttribute("username", this.username);
		getServletContext().setAttribute("password", this.password);		
		getServletContext().setAttribute("localPath", this.localPath);		
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {	    
		processRequest(request, response);		
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {		
		processRequest(request, response);		
	} 
	
	public void destroy() {
		super.destroy();		
	}

	//--------------------------------------------------------------------------

	private void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	    String pathname = request.getParameter("pathname");
	    if (pathname == null || "".equals(pathname)) {
            throw new ServletException("Parameter pathname is empty");
        }

	    String outputFormat = request.getParameter("format");
	    if (outputFormat == null || "".equals(outputFormat)) {
	        outputFormat = "pdf";
	    }

	    // Lower-casing makes PDF and pdf pick the same content type and pass the same html check.
	    outputFormat = outputFormat.toLowerCase();
	    
	    // A slash is required so the folder and file name can be split at the last slash.
	    if (pathname.indexOf("/") == -1) {
	        throw new ServletException("Parameter pathname is not valid");
	    }

	    // Only files inside the remote folder of the servlet are served
	    if (remotePath == null || !Paths.get(pathname).normalize().startsWith(remotePath)) {
	        // The path is also refused when no remotePath is set. normalize resolves dot segments
	        // before startsWith compares whole path elements, so with remotePath /data/reports the
	        // path /data/reports/../x becomes /data/x and fails.
	        throw new ServletException("Parameter pathname is not valid");
	    }

	    // For /data/reports/a.pdf, filename is a.pdf and filepath below is /data/reports/.
	    String filename = pathname.substring(pathname.lastIndexOf("/") + 1); 
	    // Each request gets its own local copy, so requests for files of the same name share none
	    String localPrefix = localPath + UUID.randomUUID() + "-";
	    
	    //-- download file
	    try {
	        String filepath = pathname.substring(0, pathname.lastIndexOf("/") + 1);
            // Port 22 is the SSH port; the finally block disconnects even when the copy fails.
            Session session = JSchUtils.connect(hostname, username, password, 22);
            try {
                JSchUtils.scpDownload(session, filename, filepath, localPrefix);
            } finally {
                session.disconnect();
            }
            System.out.println(filepath + filename + " file downloaded to " + localPrefix + filename);
	    } catch (Exception e) {
	        // Any partial copy is removed, and the error is rethrown before anything is written to
	        // the response.
	        FileUtils.deleteFile(localPrefix + filename);
	        throw new ServletException(e.getMessage(), e);
	    }

	    //-- init report output stream
	    String contentType = ContentConstants.CONTENTS_TYPE.get(outputFormat);
	    response.setContentType(contentType);
	    // Formats other than html get an attachment disposition, so the browser offers a download
	    // named after the remote file; html shows inline.
	    if (!"html".equals(outputFormat)) {
	        response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
	    }

	    //-- render the report
	    FileInputStream inputStream = new FileInputStream(new File(localPrefix + filename));
	    try {
	        OutputStream ouputStream = response.getOutputStream();

	        int read = 0;
	        // The file is copied in 1024-byte chunks, writing only as many bytes as each read
	        // returned.
	        byte[] bytes = new byte[1024];

	        while ((read = inputStream.read(bytes)) != -1) {
	            ouputStream.write(bytes, 0, read);
	        }

	        ouputStream.flush();
	        ouputStream.close();
	    } finally {
	        // This runs whether or not streaming succeeded, so every request that opened the local
	        // copy also closes and deletes it.
	        inputStream.close();
	        FileUtils.deleteFile(localPrefix + filename);
	        System.out.println(localPrefix + filename + " file removed");
	    }
	}	
}
