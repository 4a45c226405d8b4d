/*
 * Callback given a Platform and its ShareParams, which implementations may change.
 */
package com.example.pet.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
