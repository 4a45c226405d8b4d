/*
 * Plain stand-in for the QQ sign-in service, which cannot be had on this machine (there is no QQ
 * here). It answers every sign-in with "not available"; the app's QQLoginActivity runs through it
 * as it would through the real service.
 */
package com.tencent.qq;

import android.app.Activity;

public class QQSignIn {

	/** What a sign-in reports. */
	public interface Listener {
		void onSignedIn(String nickname);

		void onUnavailable(String reason);
	}

	public static void signIn(Activity activity, Listener listener) {
		listener.onUnavailable("本机没有QQ，暂时无法使用QQ登录");
	}
}
