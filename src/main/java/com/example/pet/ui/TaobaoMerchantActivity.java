/*
 * Hosts six pet-category merchant screens as tabs in a TabHost, each tab running its own activity
 * through a LocalActivityManager. Screen width and height are read once in onCreate and used by
 * updateTab to size every tab and to mark the selected one. updateTab runs after the tabs are
 * added and again on each tab change. Without a network the tabs are never set up and only a toast
 * is shown; the back button closes the screen.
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

@SuppressWarnings("deprecation")
public class TaobaoMerchantActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton back;
	private TabHost tabHost;
	private int w;
	private int h;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.brand_merchant_activity);
		// 获得屏幕尺寸
		w = getWindowManager().getDefaultDisplay().getWidth();
		h = getWindowManager().getDefaultDisplay().getHeight();
		initView();
		initViewListener();
		setViewData();
		if (-1 == Constant.getAPNType(this)) {
		Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
			callNetData();
			// TabHost needs an activity manager to run Intent-based tab content; the manager gets
			// dispatchCreate with the saved state before it is passed to setup.
			mLocalActivityManager = new LocalActivityManager(this,false);
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost.newTabSpec("one")
					.setIndicator("狗")
					.setContent(new Intent(this, TaobaoDogActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("two")
					.setIndicator("猫")
					.setContent(new Intent(this, TaobaoCatActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("three")
					.setIndicator("爬")
					.setContent(new Intent(this, TaobaoClimbActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("four")
					.setIndicator("鸟")
					.setContent(new Intent(this, TaobaoBirdActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("five")
					.setIndicator("鱼")
					.setContent(new Intent(this, TaobaoFishActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("six")
					.setIndicator("多肉")
					.setContent(new Intent(this, TaobaoMeatActivity.class)));
			
			// Styles the tabs once so the first, current tab looks selected before any change
			// event.
			updateTab(tabHost);

			tabHost.setOnTabChangedListener(new OnTabChangedListener());
		}
		
		
	}
	@Override
	protected void initView() {
		back=(ImageButton) findViewById(R.id.back);
		tabHost=(TabHost) findViewById(R.id.tabhost);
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
	class OnTabChangedListener implements TabHost.OnTabChangeListener {
		public void onTabChanged(String tabId) {
			// Selects by the tag that fired the event, then restyles every tab to match the new
			// current tab.
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);

		}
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
	private void updateTab(TabHost tabHost) {
		
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			TabWidget tabWidget = tabHost.getTabWidget();
			// Each tab is a fifteenth of the screen high and a quarter wide; on a 1080x1920 screen
			// that is 128 by 270, so the six tabs together span 1.5 screen widths.
			tabWidget.getChildAt(i).getLayoutParams().height = h/15;
			tabWidget.getChildAt(i).getLayoutParams().width = w/4;
			Log.e("高1111:"+h/15, 
					"宽22222:"+w/4);
		tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			// Only the current tab gets red text and the indicator background; every other tab is
			// reset to black text and the tb background, clearing the style left from the previous
			// selection.
			if (tabHost.getCurrentTab() == i) {// 选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.holo_red_light));
				tabWidget.getChildAt(i).setBackgroundResource(
						R.drawable.tab_indicator_ab_mmstyle);
			} else {// 不选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
				tabWidget.getChildAt(i).setBackgroundResource(
						R.drawable.tb);
			}
			}
	}
}
