package com.example.pet.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * GETs url and returns the body as UTF-8 text. A failed request, or a status other than 200,
	 * throws a RuntimeException: the screens call this from their worker threads and catch it as
	 * an Exception.
	 */
	public static String getJsonContent(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			try {
				if (conn.getResponseCode() != 200) {
					throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
				}
				return readText(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		copy(in, text);
		return text.toString("UTF-8");
	}

	/** Copies in to out and closes in; out stays open. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
	}
}
