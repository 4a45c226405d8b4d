package com.example.pet.util;

import android.content.Context;

/**
 * The cache folder of the wallpaper pictures.
 */
public class WallPaperCache extends FileCache {

	public WallPaperCache(Context context) {
		super("wallpaper");
	}
}
