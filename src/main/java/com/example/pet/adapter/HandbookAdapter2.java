package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Handbook;

import java.util.List;

/**
 * HandbookAdapter's rows for screens 320 to 719 px wide.
 */
public class HandbookAdapter2 extends HandbookAdapter {

	public HandbookAdapter2(Context context, List<Handbook> list) {
		super(context, list, 110);
	}
}
