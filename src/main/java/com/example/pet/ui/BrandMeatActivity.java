/*
 * Shows an ad banner that pages on its own above a pull-to-refresh list of businesses, loaded by
 * two concurrent HTTP requests. callNetData starts a thread per request. Each thread posts the
 * parsed list, or NO_MORE or NET_FAILED, to mHandler, which installs the list on the main thread
 * and builds the matching adapter. Between onStart and onStop, ScrollTask bumps currentItem every
 * five seconds, and handler applies it to the pager on the main thread.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.BrandMerchantAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Bussiness;
import com.example.pet.customview.XListView;
import com.example.pet.customview.XListView.IXListViewListener;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BrandMeatActivity extends BaseActivity implements
		IXListViewListener {
	private XListView listview;
	private TextView tip;
	private ViewPager view_pager;
	// 广告页
	private List<View> list1;
	// 公司列表
	private List<Bussiness> bussinesses;
	// 广告数据
	private List<Ad> ad;
	/**
	 * Only the latest request threads are kept; each callNetData replaces them.
	 */
	private Thread thread;
	private Thread thread1;

	// 商家列表和广告页的适配器
	private BrandMerchantAdapter adapter;
	private MyAdapter ADadapter;

	// 广告子页
	private View item;
	private LayoutInflater inflater;
	private ImageView image;
	// Handler 的消息类型
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Shared between ScrollTask on the executor thread and handler on the main thread.
	 */
	private int currentItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			// The tip fills the display height as a loading cover until the business list arrives
			// or a request fails.
			int hight = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(hight);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);

			callNetData();
		}

	}

	@Override
	protected void onStart() {
		// onStop shuts the previous executor down, and a shut-down executor accepts no new tasks,
		// so each start creates a new one. It first fires after 1 second, then every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {

		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header plus the refresh row are why clicked positions are offset by 2.
		listview.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);

	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				Intent intent = new Intent(BrandMeatActivity.this,
						ViewPagerActivity.class);
				// Position 2 is bussinesses index 0, and position 4 is index 2.
				intent.putExtra("url",
						bussinesses.get(position - 2).getBussiness_url());
				System.out.println("传过去的广告页的地址："
						+ bussinesses.get(position - 2).getBussiness_url());
				startActivity(intent);
			}
		});
		listview.setXListViewListener(this);

	}

	@Override
	protected void callNetData() {

		if (-1 == Constant.getAPNType(this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {

			// The two requests race, so banner and list results may arrive in either order.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// A fresh adapter per result keeps adapter bound to the current bussinesses list.
		adapter = new BrandMerchantAdapter(this, bussinesses);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {

				String PATH = "http://www.pet-service.example/API/?method=getAdType&type=12";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					Message msg = new Message();
					msg.what = SUCEESS;
					// Passing the list in msg.obj leaves the ad field to be set on the main thread
					// only.
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				} else {

					// A null parse gives NO_MORE, and any exception gives NET_FAILED.
					mHandler.sendEmptyMessage(NO_MORE);
				}

			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			try {

				// Same flow as runnable, but for the business list with id=120, reported as
				// SUCEESS1.
				String PATH1 = "http://www.pet-service.example/API/?method=getBussiness&id=120&type=1";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Bussiness> parsed = JsonTools.getBussiness(result1);
				if (parsed != null) {

					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;

					mHandler.sendMessage(msg);
				} else {

					mHandler.sendEmptyMessage(NO_MORE);
				}

			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	// 得到网络数据
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// Created on the main thread during construction, mHandler is bound to the main looper, so
		// these cases may touch views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(BrandMeatActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					// Builds one page per ad, so a position indexes both MyAdapter's views and ad;
					// 4 ads make 4 pages.
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(BrandMeatActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;

			case SUCEESS1:
				bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			// Each failed request shows its own toast and hides the loading cover.
			case NO_MORE:
				Toast.makeText(BrandMeatActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(BrandMeatActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Clearing and notifying leaves the list empty until SUCEESS1 delivers a new list.
		if (bussinesses != null) {
			bussinesses.clear();
		}
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The refresh header is stopped right after the threads start, not when data arrives.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
	}

	private class MyAdapter extends PagerAdapter {
		private List<View> mList;

		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(Context mContext, List<View> list) {

			// The image loader gets the application context rather than the activity.
			this.mContext = mContext.getApplicationContext();
			imageLoader = new ImageLoader(this.mContext);
			mList = list;
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The stored view is the same object that instantiateItem returned.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key is its own view, so a reference comparison matches them.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// Pages are prebuilt, so the listener and image are set again on every instantiation.
			View view = mList.get(position);

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BrandMeatActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："
							+ ad.get(position).getAdurl());
					startActivity(intent);

				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);

			// Detaching before addView avoids adding a view that still has a parent.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));

			return mList.get(position);
		}

	}

	// ViewPager的滑动效果
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// The lock covers the read of ad and the update of currentItem.
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告数据未加载时跳过本次滚动
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Wraps back to the first index after the last one. With 4 ads, the sequence
				// from 0 is 1, 2, 3, 0.
				currentItem = (currentItem + 1) % ad.size();
				// Views may only be changed on the main thread, so the move is posted to handler.
				handler.obtainMessage().sendToTarget();

			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Uses currentItem as it is when the message is handled, so queued ticks all land on
			// the newest index.
			view_pager.setCurrentItem(currentItem);
		};

	};

}
