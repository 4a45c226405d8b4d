package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.HandbookContent;

import java.util.List;

/**
 * ChildAdapter's pages for screens 480 to 719 px wide.
 */
public class ChildAdapter2 extends ChildAdapter {

	public ChildAdapter2(Context context, List<HandbookContent> list) {
		super(context, list, 400);
	}
}
