/*
 * A plain ViewPager; its two-argument constructor is the one XML layout inflation calls.
 */
package com.example.pet.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ad carousel's pager.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
