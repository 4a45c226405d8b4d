package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Handbook;

import java.util.List;

/**
 * HandbookAdapter's rows for screens 1080 px wide and more.
 */
public class HandbookAdapter1 extends HandbookAdapter {

	public HandbookAdapter1(Context context, List<Handbook> list) {
		super(context, list, 240);
	}
}
