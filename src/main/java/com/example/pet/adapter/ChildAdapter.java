package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.R;
import com.example.pet.bean.HandbookContent;

import java.util.List;

/**
 * The handbook pages in the gallery (picture, name and text) for screens 720 to 1079 px wide;
 * ChildAdapter1 and ChildAdapter2 size the same pages for wider and narrower screens.
 */
public class ChildAdapter extends RowAdapter<HandbookContent> {

	public ChildAdapter(Context context, List<HandbookContent> list) {
		this(context, list, 600);
	}

	protected ChildAdapter(Context context, List<HandbookContent> list, int pictureSize) {
		super(context, list, R.layout.item_page, pictureSize);
	}

	@Override
	protected String picture(HandbookContent item) {
		return item.getMaterial_pic();
	}

	@Override
	protected String title(HandbookContent item) {
		return item.getMaterial_name();
	}

	@Override
	protected String text(HandbookContent item) {
		return item.getMaterial_content();
	}
}
