/*
 * Shows a screen of brand tabs, one per pet category, where each tab hosts a separate activity
 * started from an Intent. onCreate inflates the layout and reads the display size. Only when a
 * network type is reported does it wire a LocalActivityManager into the TabHost and add six tabs.
 * updateTab sizes and colours every tab from the stored screen size. It runs once after setup and
 * again from OnTabChangedListener on each switch, so the highlight follows the selection. The back
 * button closes the screen.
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.util.Constant;

public class BrandMerchantActivity extends BaseActivity implements
		View.OnClickListener {

	/** 返回按钮 */
	private ImageButton back;

	/**
	 * Display size in pixels, captured in onCreate; updateTab derives each tab's height and width
	 * from these two values.
	 */
	private int screenWidth;

	private int screenHeight;

	private TabHost tabHost;

	/** oncreate initview、inview 监听、 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.brand_merchant_activity);

		WindowManager wm = this.getWindowManager();

		screenWidth = wm.getDefaultDisplay().getWidth();

		screenHeight = wm.getDefaultDisplay().getHeight();

		initView();

		initViewListener();

		// 判断网络是否可用

		if (-1 == Constant.getAPNType(this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			mLocalActivityManager = new LocalActivityManager(
					this, false);
			// The manager receives the create dispatch and is then handed to setup, which lets the
			// tabs below use Intents as their content.
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost.newTabSpec("one").setIndicator("狗")
					.setContent(new Intent(this, BrandDogActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("two").setIndicator("猫")
					.setContent(new Intent(this, BrandCatActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("three").setIndicator("爬")
					.setContent(new Intent(this, BrandClimbActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("four").setIndicator("鸟")
					.setContent(new Intent(this, BrandBirdActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("five").setIndicator("鱼")
					.setContent(new Intent(this, BrandFishActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("six").setIndicator("多肉")
					.setContent(new Intent(this, BrandMeatActivity.class)));

			// Applies sizes and colours once now; later tab changes reach updateTab through the
			// listener set on the next line.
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
		}
	}

	@SuppressLint("InlinedApi")
	private void updateTab(final TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			final TabWidget tabWidget = tabHost.getTabWidget();
			// Example: a 1080x1920 screen gives each tab 1920/15 = 128 px of height and 1080/4 =
			// 270 px of width, with integer division dropping any remainder.
			tabWidget.getChildAt(i).getLayoutParams().height = screenHeight / 15;
			tabWidget.getChildAt(i).getLayoutParams().width = screenWidth / 4;
			Log.e("高1111:" + screenHeight / 15, "宽22222:" + screenWidth / 4);
			tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			// Only the tab matching getCurrentTab gets red text and the indicator background;
			// every other tab is reset to black text and the plain background, so each call fully
			// repaints the row.
			if (tabHost.getCurrentTab() == i) {// 选中

				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.holo_red_light));

				tabWidget.getChildAt(i).setBackgroundResource(
						R.drawable.tab_indicator_ab_mmstyle);

			} else {// 不选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
				tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tb);
			}
		}
	}

	class OnTabChangedListener implements
			android.widget.TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			// Selects by the reported tag so the current index matches before updateTab reads
			// getCurrentTab.
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);

		}

	}

}
