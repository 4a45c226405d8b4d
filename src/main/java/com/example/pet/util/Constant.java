package com.example.pet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

	/** The values every sdk request carries (HttpAPI's type, mod, centerkey and user). */
	public static final String TYPE = "android";
	public static final String MOD_MEMBER = "member";
	public static final String MOD_FEEDBACK = "feedback";
	public static final String CENTERKEY = "pet";
	public static final String USER = "pet";

	/** The ac values that choose what a member request does. */
	public static final String AC_REGISTER = "register";
	public static final String AC_GETPASSWORD = "getpassword";
	public static final String AC_ERRORREPORT = "errorreport";

	/** The typeid a manual registration sends. */
	public static final String TYPEID = "1";

	/**
	 * The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none.
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}
}
