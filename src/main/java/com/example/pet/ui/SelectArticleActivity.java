/*
 * Shows a screen of six article tabs, each backed by its own embedded activity, plus a back button
 * that finishes the screen. onCreate inflates the layout, reads the display size and wires the
 * views. Only when a network is reported does it attach a LocalActivityManager to the TabHost and
 * add the tabs. updateTab restyles every tab from the screen size and the current tab index. It
 * runs once after the tabs are added and again on each tab change through OnTabChangedListener.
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

public class SelectArticleActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton back;
	private TabHost tabHost;
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_article_activity);
		// The display size is cached here because updateTab later sizes every tab from these two
		// fields.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		initView();
		initViewListener();
		setViewData();
		// When Constant.getAPNType returns -1 only a toast is shown, and the TabHost gets no
		// manager and no tabs.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			callNetData();
			// The manager must receive dispatchCreate and be passed to setup before any tab is
			// added, because tabs whose content is an Intent are started as activities through it.
			mLocalActivityManager = new LocalActivityManager(
					this, false);
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost
					.newTabSpec("one")
					.setIndicator("狗")
					.setContent(new Intent(SelectArticleActivity.this,
							SelectDogActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("two")
					.setIndicator("猫")
					.setContent(new Intent(SelectArticleActivity.this,
							SelectCatActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("three")
					.setIndicator("爬")
					.setContent(new Intent(SelectArticleActivity.this,
							SelectClimbActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("four")
					.setIndicator("鸟")
					.setContent(new Intent(SelectArticleActivity.this,
							SelectBirdActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("five")
					.setIndicator("鱼")
					.setContent(new Intent(SelectArticleActivity.this,
							SelectFishActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("six")
					.setIndicator("其它")
					.setContent(new Intent(SelectArticleActivity.this,
							SelectOtherActivity.class)));
			// Styling runs only after all six tabs exist, so the loop in updateTab reaches every
			// tab child.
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
			this.finish();
			break;

		}
	}

	@SuppressLint("InlinedApi")
	private void updateTab(TabHost tabHost) {
		// Each tab is sized from the cached screen size: on a 1080x1920 screen that is 1920/15 =
		// 128 pixels high and 1080/4 = 270 pixels wide, so about four of the six tabs fit across.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);

			TabWidget tabWidget = tabHost.getTabWidget();
			tabWidget.getChildAt(i).getLayoutParams().height = screenHeight / 15;
			tabWidget.getChildAt(i).getLayoutParams().width = screenWidth / 4;
			Log.e("高1111:" + (screenHeight / 12), "宽22222:"+(screenWidth/4));

			tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			// Only the tab whose index equals getCurrentTab gets red text and the highlighted
			// background, and every other tab is reset to black text and the plain one, so each
			// call leaves one tab marked.
			if (tabHost.getCurrentTab() == i) {// 选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.holo_red_light)); // 选中后的字体颜色
				tabWidget
						.getChildAt(i)
						.setBackgroundResource(R.drawable.tab_indicator_ab_mmstyle);
			} else {// 不选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black)); // 不选中后的字体颜色
				tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tb);

			}
		}
	}

	/**
	 * Restyles all tabs after every change so the highlight follows the newly selected tab.
	 */
	class OnTabChangedListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);
		}

	}
}
