/*
 * Stand-in for the share SDK's Platform type, which no package registry serves. Only
 * onekeyshare.ShareContentCustomizeCallback names it, so a bare type is all it needs.
 */
package cn.sharesdk.framework;

public class Platform {

	public static class ShareParams {
	}
}
