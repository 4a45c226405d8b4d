/*
 * Hosts five equipment categories, each an embedded activity in a TabHost tab, under a back button
 * that finishes the screen. When the network check passes, onCreate creates a
 * LocalActivityManager, hands it to the TabHost and adds the tabs. updateTab then sizes and styles
 * every tab indicator, and OnTabChangedListener calls it again after each switch so that only the
 * current tab is red on the highlight background. Screen width and height are read before this
 * because updateTab derives the tab sizes from them.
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

public class PetEquipmentActivity extends BaseActivity implements View.OnClickListener{
	/***********************顶部返回按钮布局******************************/
	private ImageButton back;
	
	private TabHost tabHost;	
	/**
	 * Display width and height in pixels, read once in onCreate; updateTab makes each tab h / 15
	 * high and w / 4 wide, so a 1080 by 1920 display gives tabs 270 wide and 128 high.
	 */
	private int w,h;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pet_equipment_activity);
		w = this.getWindowManager().getDefaultDisplay().getWidth();
		h = this.getWindowManager().getDefaultDisplay().getHeight();

		initView();
		initViewListener();
		// Without a network the tabs are never added, so the screen shows only its layout and the
		// back button.
		if (-1 == Constant.getAPNType(this)) {
			Toast toast = Toast.makeText(this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// TabHost needs setup with a LocalActivityManager because the tab contents are
			// intents, and the manager gets dispatchCreate first so the tab activities can be
			// created and restored.
			mLocalActivityManager = new LocalActivityManager(this, false);
			mLocalActivityManager.dispatchCreate(savedInstanceState);
	        tabHost.setup(mLocalActivityManager);
			tabHost.addTab(tabHost.newTabSpec("one").setIndicator("狗").setContent(
					new Intent(this, EquipDogActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("two").setIndicator("猫").setContent(
					new Intent(this, EquipCatActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("three").setIndicator("爬").setContent(
					new Intent(this, EquipClimbActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("four").setIndicator("鸟").setContent(
					new Intent(this, EquipBirdActivity.class)));
			tabHost.addTab(tabHost.newTabSpec("five").setIndicator("鱼").setContent(
					new Intent(this, EquipFishActivity.class)));
			//处理未选中的tab 变化
			updateTab(tabHost);
			tabHost.setOnTabChangedListener(new OnTabChangedListener());
			
			
		}
		
	}
	/*****************************************自定义绑定监听事件*********************************************/
	class OnTabChangedListener implements TabHost.OnTabChangeListener{

		@Override
		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			// Restyling every tab after the switch moves the highlight from the previous tab to
			// the new one.
			updateTab(tabHost);
		}
		
	}

	@Override
	protected void initView() {
		back=(ImageButton)findViewById(R.id.back);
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
	/**************************************************
	 * 更新tab的字体颜色
	 ***********************************************/
	@SuppressLint("InlinedApi")
	private void updateTab(TabHost tabHost) {
		// Visits every tab indicator; only the index equal to getCurrentTab gets the red text and
		// highlight background, and all others are reset to black text on the plain background.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			//获得指定Tab
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
	
			 TabWidget tabWidget = tabHost.getTabWidget();
			 	tabWidget.getChildAt(i).getLayoutParams().height = h / 15;
			 	tabWidget.getChildAt(i).getLayoutParams().width = w / 4;
			 	Log.e("高1111:" +( h / 12),"宽22222:" +( w / 5));
				tv.setTextSize(18);
				tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			if (tabHost.getCurrentTab() == i) {
				tv.setTextColor(this.getResources().getColorStateList(
						android.R.color.holo_red_light));
				tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator_ab_mmstyle); // 这儿和单纯的改变TabWidget背景不同，这儿可以在点击Tab后，使Tab背景色发生变化，而未点击Tab背景色仍保持原样
				
			}else{
			tv.setTextColor(this.getResources().getColorStateList(
					android.R.color.black));
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tb);
			
			}
		}	
	}
	/***************************************************
	 * 监听方法
	 **********************************************************************/
	public void onClick(View v) {
		// Only the back button is handled, and finish closes this screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		
		default:
			break;
		}
		
	}
	

}
