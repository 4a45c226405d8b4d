/*
 * Shows pet medical content as five tabs, one per pet kind, each hosting its own activity through
 * a LocalActivityManager. onCreate loads the layout, records the screen size and binds the back
 * button. Only when Constant.getAPNType does not return -1 does it build the tabs; otherwise it
 * shows a toast and leaves the tab host empty. updateTab restyles every tab from the screen size
 * and the current tab, and the tab-change listener calls it again so the highlight follows the
 * user.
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

/**
 * 宠物医疗页，按宠物种类分标签显示
 * */
public class PetMedicalActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton back;
	private TabHost tabHost;
	/**
	 * Read once in onCreate, before any tab exists; updateTab sizes every tab from these two
	 * values.
	 */
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the framework refuses
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pet_equipment_activity);// 加载pet界面视图
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		initView();
		initViewListener();
		if (-1 != Constant.getAPNType(this)) {
			mLocalActivityManager = new LocalActivityManager(
					PetMedicalActivity.this, false);
			// Tabs whose content is an Intent need this manager passed to setup, and the manager
			// must first receive dispatchCreate with the saved state so the embedded activities
			// can be created.
			mLocalActivityManager.dispatchCreate(savedInstanceState);
			tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost.newTabSpec("one").setIndicator("狗")
					.setContent(new Intent(this, MedicalDogActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("two").setIndicator("猫")
					.setContent(new Intent(this, MedicalCatActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("three").setIndicator("爬")
					.setContent(new Intent(this, MedicalClimbActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("four").setIndicator("鸟")
					.setContent(new Intent(this, MedicalBirdActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("five").setIndicator("鱼")
					.setContent(new Intent(this, MedicalFishActivity.class)));
			// Styles the tabs once at start; the first addTab made tab "one" current, so it begins
			// highlighted.
			updateTab(tabHost);
			tabHost.setOnTabChangedListener(new OnTabChangedListener());
		} else {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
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

	/**
	 * 使tabhost滑动显示更改文字的颜色和tabhost的背景
	 * 
	 * @param tabHost
	 */
	@SuppressLint("InlinedApi")
	private void updateTab(TabHost tabHost) {
		// Each pass sizes a tab to a fixed fraction of the screen, e.g. a 1080 x 1920 screen gives
		// 128 px high by 270 px wide. It then paints the current tab red on
		// tab_indicator_ab_mmstyle and every other tab black on tb.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			TabWidget tabWidget = tabHost.getTabWidget();
			tabWidget.getChildAt(i).getLayoutParams().height = screenHeight / 15; // 调节高度
			tabWidget.getChildAt(i).getLayoutParams().width = screenWidth / 4;// 调节宽
			Log.e("高1111:" + (screenHeight / 12), "宽22222:" + (screenWidth / 5));
			tv.setTextSize(18);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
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

	class OnTabChangedListener implements TabHost.OnTabChangeListener {

		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			// updateTab reads getCurrentTab, so restyling here moves the red highlight to the tab
			// just chosen.
			updateTab(tabHost);
		}

	}

}
