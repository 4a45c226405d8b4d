package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.R;
import com.example.pet.bean.Handbook;

import java.util.List;

/**
 * The handbook subclass rows (picture and name) for screens 720 to 1079 px wide; HandbookAdapter1
 * and HandbookAdapter2 size the same rows for wider and narrower screens.
 */
public class HandbookAdapter extends RowAdapter<Handbook> {

	public HandbookAdapter(Context context, List<Handbook> list) {
		this(context, list, 160);
	}

	protected HandbookAdapter(Context context, List<Handbook> list, int pictureSize) {
		super(context, list, R.layout.item_row, pictureSize);
	}

	@Override
	protected String picture(Handbook item) {
		return item.getSubclass_pic();
	}

	@Override
	protected String title(Handbook item) {
		return item.getSubclass_name();
	}

	@Override
	protected String text(Handbook item) {
		return "";
	}
}
