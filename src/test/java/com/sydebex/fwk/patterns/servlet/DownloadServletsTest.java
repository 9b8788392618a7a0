/*
 * Runs DownloadServlet and DownloadRemoteFileServlet end to end against an embedded SSHD server
 * that serves SCP from a temporary remote root. Each request initializes a fresh servlet with
 * host, user, password, a local folder and the remote folder "/reports/", then sends a GET with
 * pathname and format parameters. The tests check the returned bytes, the content type and
 * Content-Disposition for each format, and that the local folder is left as it was. They also
 * check that empty, missing and out-of-folder pathnames end in ServletException.
 */
package com.sydebex.fwk.patterns.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * Both servlets against an SCP server on 127.0.0.1 port 22, the port they fix: needs root.
 */
public class DownloadServletsTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set once in startSshServer and shared by every test in the class.
	 */
	private static SshServer sshd;
	private static File localPath;
	private static byte[] content = "remote report".getBytes(StandardCharsets.UTF_8);

	@BeforeClass
	public static void startSshServer() throws Exception {
		File remoteRoot = folder.newFolder("remote");
		// secret.txt sits at the remote root, outside /reports/, and is reachable only through a
		// pathname that leaves the remote folder.
		Files.write(new File(remoteRoot, "secret.txt").toPath(), content);
		// newFolder("remote", "reports") creates the reports folder under the remote root.
		Files.write(new File(folder.newFolder("remote", "reports"), "sales.pdf").toPath(), content);
		// The servlets download into this folder, and the tests expect it to be empty again
		// afterwards.
		localPath = folder.newFolder("local");

		// the old BouncyCastle that itext brings lacks the curves SSHD would take from it
		System.setProperty("org.apache.sshd.security.provider.BC.enabled", "false");
		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// The server must listen on the port the servlets connect to.
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Accepts only the user and password that the get helper puts in the servlet
		// configuration.
		sshd.setPasswordAuthenticator((username, password, session) -> "fwk".equals(username) && "secret".equals(password));
		// ScpCommandFactory answers the "scp -f" command sent on an exec channel.
		sshd.setCommandFactory(new ScpCommandFactory());
		// Client paths resolve under remoteRoot, so "/reports/sales.pdf" maps to
		// remote/reports/sales.pdf.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(remoteRoot.toPath()));
		sshd.start();
	}

	@AfterClass
	public static void stopSshServer() throws Exception {
		sshd.stop();
	}

	private static MockHttpServletResponse get(HttpServlet servlet, String pathname, String format) throws Exception {
		MockServletConfig config = new MockServletConfig();
		config.addInitParameter("hostname", "127.0.0.1");
		config.addInitParameter("username", "fwk");
		config.addInitParameter("password", "secret");
		// Ends with the separator, as JSchUtils.scpDownload expects of its local folder.
		config.addInitParameter("localPath", localPath.getPath() + "/");
		config.addInitParameter("remotePath", "/reports/");
		servlet.init(config);

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/download");
		request.addParameter("pathname", pathname);
		request.addParameter("format", format);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// service dispatches the GET request to the servlet's doGet.
		servlet.service(request, response);
		return response;
	}

	@Test
	public void downloadServletStreamsRemoteFileAsAttachment() throws Exception {
		// "PDF" is upper case here and "pdf" in another test; both formats succeed.
		MockHttpServletResponse response = get(new DownloadServlet(), "/reports/sales.pdf", "PDF");

		assertArrayEquals(content, response.getContentAsByteArray());
		assertEquals("application/pdf", response.getContentType());
		assertEquals("attachment; filename=\"sales.pdf\"", response.getHeader("Content-Disposition"));
		// The local copy is gone once the response is written.
		assertEquals(0, localPath.list().length);
	}

	@Test
	public void localFileOfAnotherRequestIsLeftAlone() throws Exception {
		// A file of the same name in the local folder stands for another request's download; both
		// servlets must serve the remote bytes without overwriting or deleting it.
		File other = new File(localPath, "sales.pdf");
		Files.write(other.toPath(), "other request".getBytes(StandardCharsets.UTF_8));

		assertArrayEquals(content, get(new DownloadServlet(), "/reports/sales.pdf", "pdf").getContentAsByteArray());
		assertArrayEquals(content, get(new DownloadRemoteFileServlet(), "/reports/sales.pdf", "pdf").getContentAsByteArray());
		assertEquals("other request", new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8));
		// Deleted so that later tests find the local folder empty.
		assertTrue(other.delete());
	}

	@Test
	public void remoteFileServletStreamsHtmlInline() throws Exception {
		MockHttpServletResponse response = get(new DownloadRemoteFileServlet(), "/reports/sales.pdf", "html");

		assertArrayEquals(content, response.getContentAsByteArray());
		// HTML is served as ISO-8859-1 text with no Content-Disposition, so it displays inline.
		assertEquals("text/html; charset=ISO-8859-1", response.getContentType());
		assertNull(response.getHeader("Content-Disposition"));
		assertEquals(0, localPath.list().length);
	}

	@Test
	public void emptyPathnameAndMissingRemoteFileAreRefused() throws Exception {
		try {
			get(new DownloadServlet(), "", "pdf");
			fail();
		} catch (ServletException e) {
			assertEquals("Parameter pathname is empty", e.getMessage());
		}
		try {
			get(new DownloadServlet(), "/reports/missing.pdf", "pdf");
			fail();
		} catch (ServletException e) {
			// The SCP error from the server reaches the caller as the ServletException message.
			assertTrue(e.getMessage(), e.getMessage().startsWith("SCP error: "));
		}
	}

	@Test
	public void pathnamesOutsideRemotePathAreRefused() throws Exception {
		HttpServlet[] servlets = { new DownloadServlet(), new DownloadRemoteFileServlet() };
		for (HttpServlet servlet : servlets) {
			// Both a path outside /reports/ and one that climbs out of it with ".." must be
			// refused with the same message, by each servlet.
			for (String pathname : new String[] { "/secret.txt", "/reports/../secret.txt" }) {
				try {
					get(servlet, pathname, "pdf");
					fail(pathname);
				} catch (ServletException e) {
					assertEquals("Parameter pathname is not valid", e.getMessage());
				}
			}
		}
	}
}
