package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Wallpaper;

import java.util.List;

/**
 * The theme grid cells, shown like the wallpapers.
 */
public class ThemeAdaper extends WallPaperAdaper {

	public ThemeAdaper(Context context, List<Wallpaper> list) {
		super(context, list);
	}
}
