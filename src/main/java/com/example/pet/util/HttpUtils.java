package com.example.pet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * GETs url and returns the body as UTF-8 text. A failed request, or a status other than 200,
	 * throws UncheckedIOException: the screens call this from their worker threads and catch it as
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
			throw new UncheckedIOException(e);
		}
	}

	static String readText(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
