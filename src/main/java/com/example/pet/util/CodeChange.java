package com.example.pet.util;

public class CodeChange {

	/**
	 * Replaces each \\uXXXX escape in text by its character and leaves the rest as it is.
	 */
	public static String unicodeToString(String text) {
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			if (text.startsWith("\\u", i) && i + 6 <= text.length()
					&& text.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				out.append(text.charAt(i));
				i++;
			}
		}
		return out.toString();
	}
}
