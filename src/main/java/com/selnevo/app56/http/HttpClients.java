/*
 * Performs plain HTTP GETs. open escapes the URL and checks the status, while doGetBytes and
 * doGetStrings read the whole body into memory and turn every failure into null.
 */
package com.selnevo.app56.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClients {

	/** The body of a GET, or null on any failure. */
	public static byte[] doGetBytes(String url) {
		try (InputStream in = open(url)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	public static String doGetStrings(String url) {
		byte[] data = doGetBytes(url);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/** Opens a GET with spaces and non-ASCII characters of the URL escaped. */
	public static InputStream open(String url) throws IOException {
		StringBuilder escaped = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			// Java bytes are signed, so every UTF-8 byte of a non-ASCII character is negative and
			// gets percent-escaped, just like control characters and the space. For example, a
			// space becomes %20 and é becomes %C3%A9.
			if (b <= ' ') {
				escaped.append(String.format("%%%02X", b & 0xff));
			} else {
				escaped.append((char) b);
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(escaped.toString()).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		// Only a 200 answer is read; any other status disconnects and throws, which doGetBytes
		// turns into null.
		if (connection.getResponseCode() != 200) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		return connection.getInputStream();
	}
}
