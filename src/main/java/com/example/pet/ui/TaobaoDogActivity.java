/*
 * Shows an ad carousel above a pull-to-refresh merchant list, both filled by two HTTP requests
 * that run on background threads. Each worker parses its JSON and posts a result code, with the
 * parsed list, to mHandler on the main thread. For ads, mHandler builds one page view per ad and
 * installs MyAdapter; for merchants, it stores the list and calls setViewData. While the activity
 * is started, a single-thread scheduler runs ScrollTask, which advances currentItem and signals
 * handler to turn the pager. The ad and bussinesses fields are read by the click listeners, the
 * pager adapter and the scroll task.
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

public class TaobaoDogActivity extends BaseActivity implements IXListViewListener {

	private ImageView image;
	private ViewPager view_pager;
	private XListView listview;
	private BrandMerchantAdapter adapter;
	/**
	 * Only SUCEESS and SUCEESS1 carry a list in msg.obj; NO_MORE and NET_FAILED carry nothing, and
	 * both of them hide tip.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private TextView tip;
	private List<Ad> ad;
	private List<Bussiness> bussinesses;
	private List<View> list1;
	private View item;
	private LayoutInflater inflater;
	private Thread thread;
	private Thread thread1;
	private MyAdapter ADadapter;
	/**
	 * Index of the carousel page to show. ScrollTask writes it on the scheduler thread and handler
	 * reads it on the main thread.
	 */
	private int currentItem = 0;
	/**
	 * Messages sent here carry no data, so the pager moves to whatever value currentItem holds
	 * when the message is handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			view_pager.setCurrentItem(currentItem);
		}
	};
	private ScheduledExecutorService scheduledExecutorService;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// A result of -1 is treated as no network, so no request starts. ad and bussinesses then
		// stay null, and the null check in ScrollTask keeps the carousel still.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// 设置提示的高度
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	@Override
	protected void onStart() {
		// A new executor is built on every start because onStop shuts the old one down. The first
		// scroll comes after 1 second, then one every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// After shutdown, the periodic ScrollTask is not run again, so the carousel only scrolls
		// while the activity is started.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	// 初始化控件
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// 头部
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}

	// 给各个控件设置监听器
	protected void initViewListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// 跳转到广告页
				Intent intent = new Intent(TaobaoDogActivity.this, ViewPagerActivity.class);
				// 传递广告页的地址
				intent.putExtra("url", bussinesses.get(position - 2).getBussiness_url());
				System.out.println("传过去的广告页的地址：" + bussinesses.get(position - 2).getBussiness_url());
				startActivity(intent);
			}
		});
		// Pull-down and load-more gestures on the list call onRefresh and onLoadMore below.
		listview.setXListViewListener(this);
	}

	// 用于请求网络数据
	protected void callNetData() {
		// Both requests run in parallel on their own threads. Their replies reach mHandler in
		// either order, and each success case stores the list its own thread sent.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// 获取广告页的接口开始
			thread = new Thread(runnable);
			thread.start();
			// 获取广告页的接口结束
			// 获取商家数据的接口开始
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	// 给各个控件设置数据
	protected void setViewData() {
		// Each merchant reply gets a new adapter, which replaces the old one entirely instead of
		// appending to it.
		adapter = new BrandMerchantAdapter(this, bussinesses);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 隐藏提示
		tip.setVisibility(View.GONE);
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The reply is parsed by JsonTools.getAd into the list that sets the number of
				// carousel pages.
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=13";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				// mHandler stores the ads in ad, which ScrollTask reads. A null parse
				// result is reported as NO_MORE, and any exception as NET_FAILED.
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					// Results go through a Message because views may only be touched on the main
					// thread, where mHandler runs.
					Message msg = new Message();
					msg.what = SUCEESS;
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

	// 商家数据
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {
				// This request sends id=110. Its null and exception cases are reported the same
				// way as in the ad worker.
				String PATH1 = "http://www.pet-api.example/API/?method=getBussiness&id=110&type=2";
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
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes other than the four constants are ignored.
			switch (msg.what) {
			// 广告
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// One vpitem view is inflated per ad, so page index and ad index match one to one.
				// MyAdapter relies on this when it calls ad.get(position).
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(TaobaoDogActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(TaobaoDogActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			// 商家
			case SUCEESS1:
				bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(TaobaoDogActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(TaobaoDogActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	// 轮播图的适配器
	private class MyAdapter extends PagerAdapter {
		/**
		 * One prebuilt view per page. Pages reuse these views instead of inflating new ones.
		 */
		private List<View> mList;
		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// ImageLoader gets the application context, not the activity.
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mList = list;
		}

		// 获取条目数
		@Override
		public int getCount() {
			return mList.size();
		}

		// 销毁
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager. It stays in mList and can be attached again
			// later.
			container.removeView(mList.get(position));
		}

		// 判断View是否对应该对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough here.
			return view == object;
		}

		// 创建条目
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The listener captures position and reads ad when the page is tapped. For example,
			// tapping page 2 opens ad.get(2)'s ad URL.
			View view = mList.get(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转到广告页
					Intent intent = new Intent(TaobaoDogActivity.this, ViewPagerActivity.class);
					// 传递广告页的地址
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址：" + ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// Removing first avoids adding a view that still has a parent, which addView rejects
			// with an IllegalStateException.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	private class ScrollTask implements Runnable {
		public void run() {
			// In this class, view_pager is locked only here.
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 轮播图的条目来自广告数据
				if (ad != null && !ad.isEmpty()) {
					// Example with 3 ads: a currentItem of 2 becomes (2 + 1) % 3 = 0, so the
					// carousel wraps back to the first page.
					currentItem = (currentItem + 1) % ad.size();
					// The message targets handler, so setCurrentItem runs on the main thread and
					// not on the scheduler thread.
					handler.obtainMessage().sendToTarget();
				}
			}
		}
	}

	// 下拉刷新和加载更多的方法开始
	@Override
	public void onRefresh() {
		// Clears the same list object the current adapter shows, so notifyDataSetChanged below
		// displays an empty list until the SUCEESS1 reply installs a new adapter. stopRefresh is
		// called right away without waiting for either reply.
		if (bussinesses != null) {
			bussinesses.clear();
		}
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	/**
	 * Empty, so the load-more gesture fetches nothing.
	 */
	@Override
	public void onLoadMore() {

	}
	// 下拉刷新和加载更多的方法结束
}
