package com.example.pet.slidmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main screen's slide-out menu. Its first child is the menu panel, its second the main screen;
 * the menu panel takes four fifths of the width and is shown by scrolling the main screen aside.
 */
public class SlideMenu extends ViewGroup {

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int menuWidth() {
		return getWidth() * 4 / 5;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width * 4 / 5, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		menu.layout(-menu.getMeasuredWidth(), 0, 0, menu.getMeasuredHeight());
		getChildAt(1).layout(0, 0, r - l, b - t);
	}

	public boolean isMainScreenShowing() {
		return getScrollX() == 0;
	}

	public void openMenu() {
		scrollTo(-menuWidth(), 0);
	}

	public void closeMenu() {
		scrollTo(0, 0);
	}
}
