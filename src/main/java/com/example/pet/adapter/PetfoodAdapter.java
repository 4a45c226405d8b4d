/*
 * Maps each PetfoodContent onto a RowAdapter row, with the forum source as the text line under the
 * name.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.PetfoodContent;

import java.util.List;

/**
 * The food entry rows: picture, name and source.
 */
public class PetfoodAdapter extends RowAdapter<PetfoodContent> {

	public PetfoodAdapter(Context context, List<PetfoodContent> list) {
		// Uses item_row and keeps the layout's picture size, since pictureSize is 0.
		super(context, list);
	}

	@Override
	protected String picture(PetfoodContent item) {
		return item.getForum_pic();
	}

	@Override
	protected String title(PetfoodContent item) {
		return item.getForum_name();
	}

	@Override
	protected String text(PetfoodContent item) {
		return item.getForum_source();
	}
}
