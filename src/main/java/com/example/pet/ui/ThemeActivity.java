/*
 * Shows a wallpaper picture passed in by Intent above four theme tabs, one per animal group, each
 * running its own activity through a LocalActivityManager. The picture URL is read from the extra
 * before initView, which hands it to the ImageLoader. Tab sizes come from the screen size read in
 * onCreate. updateTab restyles all tabs after setup and on every tab change. Without a network
 * only a toast is shown and no tabs are created; the back button closes the screen.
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.util.Constant;
import com.example.pet.util.ImageLoader;

@SuppressWarnings("deprecation")
public class ThemeActivity extends BaseActivity implements View.OnClickListener {
	private TabHost tabHost;
	private ImageButton back;
	private ImageView iv1;
	private String url;
	/**
	 * Built with the activity as its context when the instance is constructed, before onCreate
	 * runs.
	 */
	private ImageLoader imageLoader = new ImageLoader(this);
	private int w;
	private int h;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_details_activity);
		w = getWindowManager().getDefaultDisplay().getWidth();
		h = getWindowManager().getDefaultDisplay().getHeight();
		Intent intent = getIntent();
		// Read before initView because initView loads this URL into iv1 at once; a missing extra
		// leaves url null.
		url = intent.getStringExtra("wallpaper_pic");
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The manager receives dispatchCreate with the saved state and then backs the TabHost,
			// so the tabs can run their Intent content.
			mLocalActivityManager = new LocalActivityManager(
					this, false);
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost
					.newTabSpec("one")
					.setIndicator("哺乳类")
					.setContent(
							new Intent(this, ThemeMammalActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("two")
					.setIndicator("鸟类")
					.setContent(
							new Intent(this, ThemeBirdActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("three")
					.setIndicator("爬虫类")
					.setContent(
							new Intent(this, ThemeReptileActivity.class)));
			tabHost.addTab(tabHost
					.newTabSpec("four")
					.setIndicator("鱼类")
					.setContent(
							new Intent(this, ThemeFishActivity.class)));
			updateTab(tabHost);

			tabHost.setOnTabChangedListener(new OnTabChangedListener());
		}
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		iv1 = (ImageView) findViewById(R.id.iv1);
		imageLoader.displayImage(url, iv1);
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
			tabHost.setCurrentTabByTag(tabId);
			updateTab(tabHost);

		}
	}

	@SuppressLint("InlinedApi")
	private void updateTab(TabHost tabHost) {

		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			TabWidget tabWidget = tabHost.getTabWidget();
			// Tabs are a twelfth of the screen high and w/3.5 wide, cut to int; on a 1080x1920
			// screen that is 160 by 308, so the four tabs span about 1.14 screen widths.
			tabWidget.getChildAt(i).getLayoutParams().height = h / 12;
			tabWidget.getChildAt(i).getLayoutParams().width = (int) (w / 3.5);
			// The logged width is the unrounded double, for example 308.57, not the int assigned
			// above.
			Log.e("高1111:" + h / 12, "宽22222:" + w / 3.5);
			// Every tab gets the same background here; only the text colour marks the current tab.
			tabWidget.getChildAt(i).setBackgroundResource(
					R.drawable.tab_indicator_ab_mmstyle);
			tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			if (tabHost.getCurrentTab() == i) {// 选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.holo_red_light));
			} else {// 不选中
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.black));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}
}
