package com.sydebex.fwk.communications.helper;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH utility class.
 *
 */
public final class JSchUtils {

	/**
	 * Initialization not allowed.
	 */
	protected JSchUtils() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Open a SSH session with password login.
	 * @param hostname Remote host.
	 * @param username User of the remote host.
	 * @param password Password of the user.
	 * @param port SSH port.
	 * @return the connected session.
	 * @throws JSchException
	 */
	public static Session connect(String hostname, String username, String password, int port) throws JSchException {
		Session session = new JSch().getSession(username, hostname, port);
		session.setPassword(password);
		// The host key is not known beforehand, so it is not checked.
		session.setConfig("StrictHostKeyChecking", "no");
		// Authenticates with the password set above and throws JSchException if the connection or
		// the login fails.
		session.connect();
		return session;
	}

	/**
	 * Copy remotePath + filename from the host to localPath + filename by SCP.
	 * @param session Connected session.
	 * @param filename Name of the file.
	 * @param remotePath Remote folder, ending with "/".
	 * @param localPath Local folder, ending with the separator, and any prefix of the local file's name.
	 * @throws JSchException
	 * @throws IOException
	 */
	public static void scpDownload(Session session, String filename, String remotePath, String localPath) throws JSchException, IOException {
		ChannelExec channel = (ChannelExec) session.openChannel("exec");
		// The path is quoted, so the remote shell reads it as one argument whatever it holds.
		channel.setCommand("scp -f '" + (remotePath + filename).replace("'", "'\\''") + "'");
		try {
			OutputStream out = channel.getOutputStream();
			InputStream in = channel.getInputStream();
			channel.connect();

			// A zero byte tells the remote scp to start sending. Without it the header never
			// arrives.
			out.write(0);
			out.flush();
			// The header is "C<mode> <size> <name>"; an error is a status byte and its text.
			String header = readLine(in);
			if (!header.startsWith("C")) {
				// trim() removes the leading status byte, since it is a control character, so only
				// the message text is left.
				throw new IOException("SCP error: " + header.trim());
			}
			// The second space-separated field is the size in bytes, e.g. "C0644 13 sales.pdf"
			// gives 13.
			long size = Long.parseLong(header.split(" ")[1]);
			// This acknowledges the header, after which the sender writes exactly size bytes of
			// data.
			out.write(0);
			out.flush();

			FileOutputStream file = new FileOutputStream(localPath + filename);
			try {
				byte[] buffer = new byte[1024];
				while (size > 0) {
					// Never reads past the remaining size, so the status byte that follows the
					// data stays in the stream.
					int read = in.read(buffer, 0, (int) Math.min(buffer.length, size));
					if (read < 0) {
						throw new IOException("SCP error: end of stream");
					}
					file.write(buffer, 0, read);
					size -= read;
				}
			} finally {
				file.close();
			}
			// After the data the sender writes one status byte. 0 means success, and any other
			// value is followed by a message line.
			if (in.read() != 0) {
				throw new IOException("SCP error: " + readLine(in));
			}
			out.write(0);
			out.flush();
		} finally {
			// Runs on every path, including a bad header or a short stream.
			channel.disconnect();
		}
	}

	/**
	 * Reads up to '\n' or end of stream and drops the newline. Each byte becomes one char, as in
	 * ISO-8859-1.
	 */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != '\n' && c != -1) {
			line.append((char) c);
		}
		return line.toString();
	}
}
