/*
 * Reuses ChildAdapter's item_page rows but has RowAdapter force every picture view to 900 by 900
 * pixels.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.HandbookContent;

import java.util.List;

/**
 * ChildAdapter's pages for screens 1080 px wide.
 */
public class ChildAdapter1 extends ChildAdapter {

	public ChildAdapter1(Context context, List<HandbookContent> list) {
		super(context, list, 900);
	}
}
