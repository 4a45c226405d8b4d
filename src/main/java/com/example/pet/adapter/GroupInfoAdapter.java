/*
 * Fills group-buy rows from Group beans, building the text line from both prices.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Group;

import java.util.List;

/**
 * The group-buy rows: picture, name, and the price now and before.
 */
public class GroupInfoAdapter extends RowAdapter<Group> {

	public GroupInfoAdapter(Context context, List<Group> list) {
		super(context, list);
	}

	@Override
	protected String picture(Group item) {
		return item.getGroupbuy_pic();
	}

	@Override
	protected String title(Group item) {
		return item.getGroupbuy_name();
	}

	@Override
	protected String text(Group item) {
		// Prices are joined as text, not parsed: "29" and "59" give "￥29  原价￥59", and a null price
		// prints as null.
		return "￥" + item.getGroupbuy_price_now() + "  原价￥" + item.getGroupbuy_price_original();
	}
}
