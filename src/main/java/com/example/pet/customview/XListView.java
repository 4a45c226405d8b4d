package com.example.pet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top. It adds exactly one header row of its own
 * (the pull-down header), before any header the screen adds.
 */
public class XListView extends ListView {

	/** What a screen does on a pull-down refresh or a load of more rows. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** How far, in pixels, the header must be pulled before a release refreshes. */
	private static final int REFRESH_HEIGHT = 120;

	private final TextView header;
	private IXListViewListener listener;
	private float lastY = -1;
	private boolean refreshing;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		// A ListView measures a row of height 0 at its natural height, so the label sits in a
		// wrapper row and only the label's height changes.
		LinearLayout row = new LinearLayout(context);
		row.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(row, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** Ends a refresh and hides the header again. */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		header.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || header.getLayoutParams().height > 0)) {
				setHeaderHeight(header.getLayoutParams().height + (int) (dy / 2));
				header.setText(header.getLayoutParams().height > REFRESH_HEIGHT ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > REFRESH_HEIGHT) {
				refreshing = true;
				header.setText("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = Math.max(0, height);
		header.setLayoutParams(params);
	}
}
