package com.example.pet.sdk.utils;

import android.util.Log;

/**
 * The sdk's log calls, written to the Android log.
 */
public class CustomLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
