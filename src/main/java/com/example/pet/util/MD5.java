package com.example.pet.util;

import com.example.pet.sdk.utils.StringUtil;

public class MD5 {

	/** The lower-case hex MD5 of text; PhonoUtil names its cache files by it. */
	public static String getMD5(String text) {
		return StringUtil.md5(text);
	}
}
