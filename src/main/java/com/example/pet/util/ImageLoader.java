package com.example.pet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the main thread, keeps them in memory and in FileCache's folder, and sets
 * them on the main thread. The context may be null: nothing here needs it.
 */
public class ImageLoader {

	private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/** The url each view waits for, so a reused row shows only its latest picture. */
	private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private final FileCache fileCache;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, true);
	}

	/** keepInMemory false leaves the picture out of the memory cache (it stays in the file cache). */
	public void displayImage(final String url, final ImageView imageView, final boolean keepInMemory) {
		if (url == null || imageView == null) {
			return;
		}
		wanted.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				if (keepInMemory) {
					memoryCache.put(url, bitmap);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		File file = fileCache.getFile(url);
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() != 200) {
					return null;
				}
				OutputStream out = new FileOutputStream(file);
				try {
					HttpUtils.copy(conn.getInputStream(), out);
				} finally {
					out.close();
				}
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
