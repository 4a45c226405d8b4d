package com.example.pet.sdk.utils;

import com.example.pet.sdk.core.ApplicationAssembly;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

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
		byte[] data = Files.readAllBytes(file.toPath());
		return new String(data, UTF8);
	}

	public static void writeSDFile(String fileName, String text) throws IOException {
		File file = new File(getGameInfoParentDir() + fileName);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(UTF8));
	}
}
