/*
 * Shows a screen with back and upload buttons and a TabHost of five tabs, each hosting its own
 * video activity through a LocalActivityManager. onCreate reads the screen size, binds the views
 * and click listeners, then builds the tabs only when Constant.getAPNType does not report -1;
 * otherwise it shows a toast and leaves the TabHost without tabs. updateTab sizes and colours
 * every tab indicator and runs once after the tabs are added, then again on each tab change.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.util.Constant;

@SuppressLint("InlinedApi")
public class LoveAdoptActivity extends BaseActivity implements OnClickListener {
	private  ImageButton back,upload;
	/**
	 * Read once in onCreate before any tab exists; updateTab derives every indicator's size from
	 * them.
	 */
	private  int screenHeight, screenWidth;
	private TabHost tabHost;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pet_video_activity);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		initView();
		initViewListener();
		setViewData();
		// On -1 the whole tab setup is skipped, so neither tabs nor the tab-change listener are
		// ever attached.
		final int netType = Constant.getAPNType(this);
		if (-1 == netType) {// -1 means no network is available
			Toast.makeText(this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!",
					Toast.LENGTH_SHORT).show();
		} else {

			callNetData();
			mLocalActivityManager = new LocalActivityManager(
					LoveAdoptActivity.this, false);
			// The manager gets the saved state before tabHost.setup, which needs it to launch the
			// intent-based tab contents; false keeps several tab activities alive instead of one.
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			this.tabHost.setup(mLocalActivityManager);
			this.tabHost.addTab(this.tabHost
					.newTabSpec("one")
					.setIndicator("\u72d7")
					.setContent(
							new Intent(LoveAdoptActivity.this,
									VideoDogActivity.class)));

			this.tabHost
					.addTab(this.tabHost
							.newTabSpec("two")
							.setIndicator("\u732b")
							.setContent(
									new Intent(LoveAdoptActivity.this,
											VideoCatActivity.class)));
			this.tabHost
					.addTab(this.tabHost
							.newTabSpec("three")
							.setIndicator("\u722c")
							.setContent(
									new Intent(LoveAdoptActivity.this,
											VideoClimbActivity.class)));
			this.tabHost
					.addTab(this.tabHost
							.newTabSpec("four")
							.setIndicator("\u9e1f")
							.setContent(
									new Intent(LoveAdoptActivity.this,
											VideoBirdActivity.class)));
			this.tabHost
					.addTab(this.tabHost
							.newTabSpec("five")
							.setIndicator("\u9c7c")
							.setContent(
									new Intent(LoveAdoptActivity.this,
											VideoFishActivity.class)));
			// Runs after all five tabs exist so the loop reaches each indicator; the first tab is
			// current at this point and gets the highlight.
			updateTab(this.tabHost);
			this.tabHost
					.setOnTabChangedListener(new OnTabChangedListener());

		}

	}
	

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		upload = (ImageButton) findViewById(R.id.upload);
		tabHost = (TabHost) findViewById(R.id.tabhost);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		upload.setOnClickListener(this);

	}

	@Override
	protected void callNetData() {

	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		// Opens the upload screen on top of this one without finishing it, so back returns here.
		case R.id.upload:
			Intent intent = new Intent(LoveAdoptActivity.this,
					UploadVideoActivity.class);
			startActivity(intent);
			break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Each indicator becomes screenHeight / 15 high and screenWidth / 4 wide, so a 1920 by 1080
	 * screen gives 128 by 270 pixels.
	 */
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			TabWidget tabWidget = tabHost.getTabWidget();
			tabWidget.getChildAt(i).getLayoutParams().height = screenHeight / 15;
			tabWidget.getChildAt(i).getLayoutParams().width = screenWidth / 4;
			Log.e("\u9ad81111:" + screenHeight / 12, "\u5bbd22222:" + screenWidth / 4);
			tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			// Restyling every tab on each call also resets the previously selected tab to black
			// text and the plain background.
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

	class OnTabChangedListener implements TabHost.OnTabChangeListener {
		public void onTabChanged(String tabId) {
			// updateTab follows so the highlight moves to the newly selected tab.
			tabHost.setCurrentTabByTag(tabId);
			// updateTab
			updateTab(tabHost);
		}
	}

}
