/*
 * Maps a Bussiness onto RowAdapter's three slots; getView calls these three methods for each row
 * it fills.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Bussiness;

import java.util.List;

/**
 * The merchant rows: picture, name and introduction.
 */
public class BrandMerchantAdapter extends RowAdapter<Bussiness> {

	public BrandMerchantAdapter(Context context, List<Bussiness> list) {
		// No layout or size is given, so rows use item_row with pictureSize 0.
		super(context, list);
	}

	@Override
	protected String picture(Bussiness item) {
		return item.getBussiness_pic();
	}

	@Override
	protected String title(Bussiness item) {
		return item.getBussiness_name();
	}

	@Override
	protected String text(Bussiness item) {
		return item.getBussiness_introduce();
	}
}
