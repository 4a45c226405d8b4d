/*
 * Requests a wallpaper list from a fixed API address and displays it in a grid. onCreate clears
 * the wallpaper cache, binds the views, and while online shows a tip stretched to the screen
 * height. It then calls callNetData, which starts a worker thread to fetch and parse the JSON. The
 * parsed list is kept in the wallpaper field, and a status code goes to mHandler. mHandler either
 * fills the grid through setViewData or shows a toast, hiding the tip on all three outcomes.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.ThemeAdaper;
import com.example.pet.bean.Wallpaper;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;
import com.example.pet.util.WallPaperCache;

import java.util.List;

public class ThemeReptileActivity extends BaseActivity {
	private TextView tip;
	private GridView gridview;
	private ThemeAdaper adapter;
	/**
	 * Assigned on the worker thread before SUCEESS is sent; setViewData reads it only after
	 * handling that message, so it sees the complete list.
	 */
	private List<Wallpaper> wallpaper;
	private Thread thread1;
	/**
	 * Status codes the worker posts to mHandler; they only need to be distinct for the switch.
	 */
	protected static final int SUCEESS = 1;   
	protected static final int NO_MORE=2 ;
	protected static final int NET_FAILED=3 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_gridview);
		//在这里清楚一下缓存里的图片
		WallPaperCache wpc=new WallPaperCache(this);
		// The image cache is cleared on each creation, ahead of the fresh download.
		wpc.clear();
		initView();
		initViewListener();
		// A -1 from getAPNType is taken as no network, so the tip is not shown.
		if (-1==Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
				// Full screen height plus centered gravity makes the tip fill the empty grid area
				// while loading.
				int windowHeight=getWindowManager().getDefaultDisplay().getHeight();
				tip.setHeight(windowHeight);
				tip.setGravity(Gravity.CENTER);
				tip.setVisibility(View.VISIBLE);
		}
		callNetData();
	}

	@Override
	protected void initView() {
		tip=(TextView) findViewById(R.id.tip);
		//获取主页面gridview组件
        gridview=(GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void initViewListener() {
		gridview.setOnItemClickListener(new OnItemClickListener() {
			 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
	    	thread1 = new Thread(runnable);   
	        thread1.start();   
		}
	}
	Runnable runnable = new Runnable() {   
        @Override   
        public void run() {   
          try {
        	  String PATH = "http://www.petwall.example/API/?method=getWallpaper&id=235";   
        	  // Exceptions from the request or from parsing all reach the catch below and become
        	  // NET_FAILED.
        	  String result =HttpUtils.getJsonContent(PATH);
        	  System.out.println("-------"+result);
        	  wallpaper = JsonTools.getWallpaperInfo(result);
  			// A null list from the parser becomes NO_MORE instead of a network failure.
  			if(wallpaper!=null){
  				//给handler发一个消息
  				Message msg=new Message();
  				msg.what=SUCEESS;
  				msg.obj=result;
  				mHandler.sendMessage(msg);
  			}else{
  				mHandler.sendEmptyMessage(NO_MORE);
  			}
            } catch (Exception e) {   
            mHandler.sendEmptyMessage(NET_FAILED);   
        }   
      }   
    };   
	/**
	 * Constructed on the main thread with the activity, so handleMessage runs there and can update
	 * views for messages sent by the worker.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {   
        public void handleMessage(Message msg) {   
          switch (msg.what) {   
          case SUCEESS:   
        	  setViewData();
              break;  
          case NO_MORE:
        	  Toast.makeText(ThemeReptileActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
              tip.setVisibility(View.GONE);
              break;
          case NET_FAILED:
        	  Toast.makeText(ThemeReptileActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
              tip.setVisibility(View.GONE);
              break;
        }   
      }   
	};
	@Override
	protected void setViewData() {
		// A fresh adapter is created over the parsed list on every SUCEESS message.
		adapter=new ThemeAdaper(ThemeReptileActivity.this,wallpaper);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
        tip.setVisibility(View.GONE);
	}
}
