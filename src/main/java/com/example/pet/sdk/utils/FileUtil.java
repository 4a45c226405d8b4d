package com.example.pet.sdk.utils;

import com.example.pet.sdk.core.ApplicationAssembly;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The sdk's cache files, kept in one folder of the app.
 */
public class FileUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** The cache folder, ending with a separator. */
	public static String getGameInfoParentDir() {
		File dir = new File(ApplicationAssembly.mContext.getCacheDir(), "gameinfo");
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	/** The text of a cache file, or "" when there is none. */
	public static String readSDFile(String fileName) throws IOException {
		File file = new File(getGameInfoParentDir() + fileName);
		if (!file.exists()) {
			return "";
		}
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return new String(data, UTF8);
	}

	public static void writeSDFile(String fileName, String text) throws IOException {
		File file = new File(getGameInfoParentDir() + fileName);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes(UTF8));
		} finally {
			out.close();
		}
	}
}
