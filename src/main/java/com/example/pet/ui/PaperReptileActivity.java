/*
 * Displays one wallpaper album as a grid and opens the download screen for a tapped picture.
 * onCreate clears the wallpaper cache, binds views and shows a loading tip as tall as the display.
 * callNetData then downloads and parses the album JSON on a separate thread. The worker stores the
 * list in the wallpaper field and posts a code to mHandler, which either builds the grid via
 * setViewData or hides the tip and shows a toast.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.WallPaperAdaper;
import com.example.pet.bean.Wallpaper;
import com.example.pet.customview.NewGridView;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;
import com.example.pet.util.WallPaperCache;

import java.util.List;

public class PaperReptileActivity extends BaseActivity {

	/**
	 * Codes the worker posts to mHandler; each one selects a branch of handleMessage.
	 */
	protected static final int SUCEESS = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private TextView tip;
	private NewGridView gridview;
	private WallPaperAdaper adapter;
	private List<Wallpaper> wallpaper;
	private Thread thread1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gridview);

		WallPaperCache wpc = new WallPaperCache(this);
		wpc.clear();
		// initView must precede this: the listener uses gridview and the tip setup below uses tip.
		initView();
		initViewListener();

		// A value of -1 from getAPNType is treated as no network.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);

		}
		// Runs on both branches; callNetData checks the network again, so no thread starts while
		// offline.
		callNetData();

	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		gridview = (NewGridView) findViewById(R.id.gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 禁止gridview默认的点击效果
	}

	@Override
	protected void initViewListener() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,

			int position, long id) {
				Intent intent = new Intent(PaperReptileActivity.this,
						WallpaperDownloadActivity.class);
				Bundle bundle = new Bundle();
				// position indexes the same list the adapter was built from, so each cell maps to
				// its own wallpaper.
				bundle.putString("wallpaper_pic", wallpaper.get(position)
						.getWallpaper_pic());

				intent.putExtras(bundle);
				startActivity(intent);

			}

		});

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				setViewData(); // 数据加载成功后刷新页面
				break;
			case NO_MORE:
				Toast.makeText(PaperReptileActivity.this, "没有更多！", Toast.LENGTH_SHORT)
						.show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(PaperReptileActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		};
	};

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			String PATH = "http://wallpaper.example/API/?method=getAlbumIndex&id=29";
			try {

				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("-------" + result);
				wallpaper = JsonTools.getWallpaperInfo(result);
				// A null list is reported as NO_MORE; any exception raised by the request or the
				// parsing becomes NET_FAILED.
				if (wallpaper != null) {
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

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {
			thread1 = new Thread(runnable);
			thread1.start();
		}

	}

	@Override
	protected void setViewData() {
		// A fresh adapter over the current list is built on each success, replacing any earlier
		// one.
		adapter = new WallPaperAdaper(this, wallpaper);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}


}
