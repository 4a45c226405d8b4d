package com.example.pet.util;

import android.content.Context;

import com.example.pet.application.MyApplication;

import java.io.File;

/**
 * The folder where ImageLoader keeps downloaded pictures. It lies in the app's cache, so it works
 * whatever the context passed in (which may be null or not yet attached).
 */
public class FileCache {

	private final File cacheDir;

	public FileCache(Context context) {
		this("images");
	}

	protected FileCache(String folder) {
		cacheDir = new File(MyApplication.getInstance().getCacheDir(), folder);
		cacheDir.mkdirs();
	}

	/** The file that holds the picture of url. */
	public File getFile(String url) {
		return new File(cacheDir, MD5.getMD5(url));
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
