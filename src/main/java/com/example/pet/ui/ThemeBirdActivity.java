/*
 * Shows a grid of wallpapers for one theme group. callNetData starts a worker thread that
 * downloads and parses the wallpaper list into the wallpaper field, then posts SUCEESS, NO_MORE or
 * NET_FAILED to mHandler. On SUCEESS the main thread wraps that field in a ThemeAdaper for the
 * grid. The tip view covers the screen as a loading notice until one of those messages hides it.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class ThemeBirdActivity extends BaseActivity {
	private Thread thread1;
	private GridView gridview;
	private List<Wallpaper> wallpaper;
	protected static final int SUCEESS = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private TextView tip;
	private ThemeAdaper adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_gridview);
		// A fresh WallPaperCache is cleared on every create, before any data is loaded.
		WallPaperCache cache = new WallPaperCache(this);
		cache.clear();
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			WindowManager wm = this.getWindowManager();
			int height = wm.getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
		}
		// Called whether or not the network check above passed; callNetData checks again and
		// starts the thread only when a network is available.
		callNetData();

	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		gridview = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void initViewListener() {
		// Grid taps are accepted but do nothing.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			thread1 = new Thread(runnable);
			thread1.start();
		}
	}

	// 准备Runnable对象用于实现子线程取数据
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH = "http://www.pet-api.example/API/?method=getWallpaper&id=234";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("-------" + result);
				// The list is stored in the field by the worker thread and read back by
				// setViewData after the message arrives; msg.obj below gets the raw JSON string,
				// which the handler never reads.
				wallpaper = JsonTools.getWallpaperInfo(result);
				if (wallpaper != null) {
					// 在主线程里面更新UI
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(NO_MORE);
				}

			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);

			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(ThemeBirdActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(ThemeBirdActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void setViewData() {
		// A new adapter is made for each result, and hiding tip afterwards ends the loading cover.
		adapter = new ThemeAdaper(this, wallpaper);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		tip.setVisibility(View.GONE);
	}
}
