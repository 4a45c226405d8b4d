/*
 * Maps each Petfood subclass onto a RowAdapter row showing only its picture and name.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Petfood;

import java.util.List;

/**
 * The food subclass rows: picture and name.
 */
public class SortPetFoodAdapter extends RowAdapter<Petfood> {

	public SortPetFoodAdapter(Context context, List<Petfood> list) {
		super(context, list);
	}

	@Override
	protected String picture(Petfood item) {
		return item.getSubclass_pic();
	}

	@Override
	protected String title(Petfood item) {
		return item.getSubclass_name();
	}

	@Override
	protected String text(Petfood item) {
		// An empty string blanks the text line, clearing text left in a recycled row.
		return "";
	}
}
