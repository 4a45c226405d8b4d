/*
 * Lists merchants in an XListView below an ad ViewPager that pages itself, loading both lists from
 * the network on two background threads. Each thread hands its parsed list to mHandler, which
 * stores it on the main thread and builds either the pager pages or the merchant adapter.
 * ScrollTask runs on an executor from onStart to onStop and steps currentItem every five seconds,
 * and handler moves the pager to it. Tapping a merchant row or an ad page opens ViewPagerActivity
 * with that item's url extra, and the tip view covers the screen until loading ends or fails.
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

public class BrandCatActivity extends BaseActivity implements IXListViewListener {
	protected static final int SUCEESS = 0;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private TextView tip;
	private XListView listview;
	private BrandMerchantAdapter adapter;
	private List<Bussiness> bussinesses;
	private List<Ad> ad;
	private MyAdapter ADadapter;
	private ImageView image;
	private LayoutInflater inflater;
	private View item;
	private List<View> list1;
	private ViewPager view_pager;
	private Thread thread;
	private Thread thread1;
	/**
	 * Message code for the merchant result, alongside SUCEESS, NO_MORE and NET_FAILED.
	 */
	protected static final int SUCEESS1 = 1;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Shared between ScrollTask, which steps it off the main thread, and handler, which reads it
	 * on the main thread.
	 */
	private int currentItem = 0;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			view_pager.setCurrentItem(currentItem);
		}
	};
	/**
	 * Fetches the ad list in the background and sends it to mHandler, which stores it in ad. A null
	 * parse result sends NO_MORE and an exception NET_FAILED.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=12";
				// Blocking network call, so this runnable is only started on a separate thread.
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					// 通知Handler去更新主界面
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
	/**
	 * Fetches the merchant list on its own thread and sends SUCEESS1 with the parsed list, or
	 * NO_MORE when parsing yields null.
	 */
	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			String PATH1 = "http://www.pet-api.example/API/?method=getBussiness&id=127&type=1";
			String result1 = HttpUtils.getJsonContent(PATH1);
			System.out.println("-------" + result1);
			List<Bussiness> parsed = JsonTools.getBussiness(result1);
			if (parsed != null) {
				// 通知Handler去更新主界面
				Message msg = new Message();
				msg.what = SUCEESS1;
				msg.obj = parsed;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(NO_MORE);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Every case runs on the main thread, where the lists a background thread sent replace ad or
		// bussinesses.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// Builds one vpitem view per ad, so page index and ad index match; for 4 ads the
				// pages are 0 to 3.
				list1 = new ArrayList<View>();
				inflater=LayoutInflater.from(BrandCatActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item=inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(BrandCatActivity.this,list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
				// setViewData wraps the new list in a fresh adapter and hides tip.
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(BrandCatActivity.this, "没有更多！", Toast.LENGTH_SHORT)
						.show();
				// Either request's NO_MORE or NET_FAILED removes the loading cover, whatever state
				// the other request is in.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(BrandCatActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// A -1 from getAPNType stops here with a toast; nothing is fetched and tip stays hidden.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The full display height makes tip fill the screen as a centered loading cover.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	@Override
	protected void onStart() {
		// A new executor each time, since the one from the last onStop is shut down; the task
		// first runs after 1 s, then every 5 s.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Shutting down ends the page turning while the screen is stopped.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header is in place before setViewData sets the adapter; with the list's top row it
		// accounts for the two rows skipped on click.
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
				Intent intent = new Intent(BrandCatActivity.this,
						ViewPagerActivity.class);
				// Subtracting 2 removes the two non-data rows, so row 3 opens bussinesses.get(1).
				intent.putExtra("url", bussinesses.get(position - 2)
						.getBussiness_url());
				System.out.println("传过去的广告页的地址：" + bussinesses.get(position - 2)
						.getBussiness_url());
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
			// Both requests start on new threads at once on each call, including each refresh.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		adapter = new BrandMerchantAdapter(this, bussinesses);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Clearing in place empties what the adapter shows until SUCEESS1 brings a new list;
		// stopRefresh runs right away rather than after the data arrives.
		if (bussinesses != null) {
			bussinesses.clear();
		}
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Holds the pre-inflated page views; instantiateItem binds page i to ad i and attaches it to
	 * the pager, and destroyItem detaches it again.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;

		public MyAdapter(Context mContext, List<View> list) {
			// The ImageLoader gets the application context rather than the activity.
			this.mContext = mContext.getApplicationContext();
			imageLoader = new ImageLoader(this.mContext);
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, final int position,
				Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the page view, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			
			// 监听广告图片
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					Intent intent = new Intent(BrandCatActivity.this, ViewPagerActivity.class);
					// The final position ties each page's click to its own ad.
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址：" + ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// Detaching first avoids adding a view that still has a parent, which throws
			// IllegalStateException.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (view_pager) {
				// 广告尚未加载时不翻页
				if (ad == null || ad.isEmpty()) {
					return;
				}
				System.out.println("currentItem: " + currentItem);
				// The modulo wraps to page 0; with 2 ads currentItem alternates 0, 1, 0.
				currentItem = (currentItem + 1) % ad.size();
				// setCurrentItem must run on the main thread, so the change is posted to handler.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

}
