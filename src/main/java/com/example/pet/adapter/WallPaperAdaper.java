package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.R;
import com.example.pet.bean.Wallpaper;

import java.util.List;

/**
 * The wallpaper grid cells: the picture alone. ThemeAdaper shows the themes the same way.
 */
public class WallPaperAdaper extends RowAdapter<Wallpaper> {

	public WallPaperAdaper(Context context, List<Wallpaper> list) {
		super(context, list, R.layout.item_cell, 0);
	}

	@Override
	protected String picture(Wallpaper item) {
		return item.getWallpaper_pic();
	}

	@Override
	protected String title(Wallpaper item) {
		return null;
	}

	@Override
	protected String text(Wallpaper item) {
		return null;
	}
}
