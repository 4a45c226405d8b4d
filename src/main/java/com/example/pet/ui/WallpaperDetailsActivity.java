/*
 * Shows four tabs, each hosting its own activity through a LocalActivityManager, unless
 * Constant.getAPNType returns -1, in which case only a toast is shown and no tabs are added.
 * onCreate first reads the display size into width and height, and updateTab later uses them to
 * size every tab indicator. updateTab runs once after the tabs are built and again on every tab
 * change, so that only the current tab's title is red. The back button finishes the activity.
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

public class WallpaperDetailsActivity extends BaseActivity implements  OnClickListener{
	private TabHost tabHost;
	private ImageButton back;
	/**
	 * Display size in pixels, set in onCreate before updateTab divides it to size the tabs.
	 */
	private int width;
	private int height;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     // Window features must be requested before setContentView adds content, so this order is
	     // required.
	     requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.wallpaper_details_activity);
		this.width = this.getWindowManager().getDefaultDisplay().getWidth();
		this.height = this.getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("宽："+width+"高："+height);
		// initView must run before initViewListener and the tab setup, because both use the back
		// and tabHost fields it assigns.
		initView();
		initViewListener();
		
		// A value of -1 is treated as no network, so the tab host stays empty.
		if(-1 == Constant.getAPNType(this))
		{
			Toast.makeText(this,"当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
			//tabhost初始化 
			mLocalActivityManager = new LocalActivityManager(this, false);
			    // TabHost.setup needs a LocalActivityManager because each tab's content is given
			    // as an Intent, and the manager must be created before setup.
			    mLocalActivityManager.dispatchCreate(savedInstanceState);
			    tabHost.setup(mLocalActivityManager);
			    // The tags "one" to "four" are the tabId values that OnTabChangedListener later
			    // receives.
			    tabHost.addTab(tabHost.newTabSpec("one").setIndicator("哺乳类").setContent(new Intent(this, PaperMammalActivity.class)));
			    tabHost.addTab(tabHost.newTabSpec("two").setIndicator("鸟类").setContent(new Intent(this, PaperBirdActivity.class)));
			    tabHost.addTab(tabHost.newTabSpec("three").setIndicator("爬虫类").setContent(new Intent(this, PaperReptileActivity.class)));
			    tabHost.addTab(tabHost.newTabSpec("four").setIndicator("鱼类").setContent(new Intent(this, PaperFishActivity.class)));
			    
			    //设置初始化后Tab的默认背景 
			    updateTab(tabHost);
			    //设置监听 
			    tabHost.setOnTabChangedListener(new OnTabChangedListener());
		}
		
	}
	
	@Override
	protected void initView() {
		back=(ImageButton)findViewById(R.id.back);
		tabHost = ((TabHost)findViewById(R.id.tabhost));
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

	@SuppressLint("InlinedApi")
	private void updateTab(TabHost tabHost) { 
		        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) { 
		                // Relies on each indicator view having a child with android.R.id.title
		                // that is a TextView.
		                TextView tv = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
		                TabWidget tabWidget = tabHost.getTabWidget();
		                // On a 1080x1920 display, each tab gets height 1920/12 = 160 and width
		                // (int)(1080/3.5) = 308.
		                tabWidget.getChildAt(i).getLayoutParams().height = height/12;
		                tabWidget.getChildAt(i).getLayoutParams().width =(int) (width/3.5);
		                Log.e("高1111:"+height/12, "宽22222:"+width/3.5);
		                tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator_ab_mmstyle); // set the background
		                tv.setTextSize(18); 
		                tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
		                // The current tab's title is red and all other titles are black, so the
		                // loop must cover every child.
		                if(tabHost.getCurrentTab() == i) {
		                        tv.setTextColor(this.getResources().getColorStateList(android.R.color.holo_red_light));  
		                } else {
		                        tv.setTextColor(this.getResources().getColorStateList(android.R.color.black)); 
		                }
		        }
		}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.back:
			finish();
			break;
		}
	}
	
	class OnTabChangedListener  implements TabHost.OnTabChangeListener {
	        @Override
	        public void onTabChanged(String tabId) {
	                // Selects the tab named by tabId, then restyles every title so the red colour
	                // follows the selection.
	                WallpaperDetailsActivity.this.tabHost.setCurrentTabByTag(tabId);
	                updateTab(tabHost);
	        }
	}
	
}
