/*
 * Hosts five group-buy screens (GroupDogActivity, GroupCatActivity, GroupClimbActivity,
 * GroupBirdActivity, GroupFishActivity) as tabs, each tab running its own activity through a
 * LocalActivityManager. onCreate measures the screen, wires the back button and, only when a
 * network is available, builds the tabs and styles them with updateTab. Each tab change re-runs
 * updateTab so that the selected tab's colour and background follow the selection.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.util.Constant;

public class GroupInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TabHost tabHost;
	private ImageButton back;
	/**
	 * Display height and width, read once in onCreate and used by updateTab to size each tab.
	 */
	private int h, w;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_info_activity);
		h = getWindowManager().getDefaultDisplay().getHeight();
		w = getWindowManager().getDefaultDisplay().getWidth();
		initView();
		initViewListener();
		setViewData();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Tabs whose content is an Intent need a LocalActivityManager passed to setup, and
			// dispatchCreate hands it the saved state before any tab activity starts; without a
			// network this block is skipped and the tab host stays empty.
			mLocalActivityManager = new LocalActivityManager(
					this, false);
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost
					.newTabSpec("one")
					.setIndicator("狗")
					.setContent(new Intent(this, GroupDogActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("two")
					.setIndicator("猫")
					.setContent(new Intent(this, GroupCatActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("three").setIndicator("爬")
					.setContent(new Intent(this, GroupClimbActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("four").setIndicator("鸟")
					.setContent(new Intent(this, GroupBirdActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("five").setIndicator("鱼")
					.setContent(new Intent(this, GroupFishActivity.class)));
			updateTab(tabHost);
			tabHost.setOnTabChangedListener(new OnTabChangedListener());
		}
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		tabHost = (TabHost) findViewById(R.id.tabhost);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("InlinedApi")
	private void updateTab(TabHost tabHost) {
		// Each tab is h/15 tall and w/4 wide, so on a 720 by 1280 display that is 85 by 180
		// pixels, with integer division dropping the fraction of 85.33.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			TabWidget tabWidget = tabHost.getTabWidget();
			tabWidget.getChildAt(i).getLayoutParams().height = h / 15;
			tabWidget.getChildAt(i).getLayoutParams().width = w / 4;
			Log.e("高1111:"+h/15, "宽22222:"+w / 4);
			// This background is overwritten by one of the two branches below in every pass.
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.bt_5);
			tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			// The selected tab gets red text and the tab_indicator_ab_mmstyle background; every
			// other tab gets black text and tb.
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.holo_red_light));
				tabWidget.getChildAt(i).setBackgroundResource(
						R.drawable.tab_indicator_ab_mmstyle);
			} else {
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
				tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tb);
			}
		}
	}

	/************************* 内部类 ********************************/

	class OnTabChangedListener implements TabHost.OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			// updateTab then restyles every tab against the new current tab.
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);
		}
	}
}
