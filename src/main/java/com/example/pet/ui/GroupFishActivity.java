/*
 * Shows pet group-buy offers as a pull-to-refresh list under a ViewPager of ad images that
 * advances on its own. callNetData starts two background threads, one fetching ads and one
 * fetching group-buy entries. Each thread parses its JSON and posts the list, an empty notice or a
 * failure to mHandler, which installs the new list and rebuilds the pager or list adapter on the
 * main thread. A scheduled executor, created in onStart and shut down in onStop, bumps currentItem
 * every five seconds and asks a second handler to move the pager.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.GroupInfoAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Group;
import com.example.pet.customview.XListView;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 宠物团购
 */
public class GroupFishActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Message codes posted to mHandler: SUCEESS carries the ad list, SUCEESS1 the group-buy list,
	 * NO_MORE a null parse result and NET_FAILED any exception inside a fetch thread.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private LayoutInflater inflater;
	private View item;
	private ImageView image;
	private ViewPager view_pager;
	private XListView listview;
	/**
	 * Replaced only on the main thread by mHandler; ScrollTask and the pager click listener read
	 * ad, and the item click listener indexes group.
	 */
	private List<Ad> ad;
	private List<Group> group;
	private GroupInfoAdapter adapter;
	private MyAdapter ADadapter;
	private Thread thread;
	private Thread thread1;
	private List<View> list1;
	private TextView tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// With no network only a toast appears, the tip cover is not shown and nothing is fetched
		// until a pull-to-refresh.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Sizing tip to the full display height and centring its text turns it into a loading
			// cover; setViewData or the NET_FAILED and NO_MORE branches hide it, while the ad
			// reply does not.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	@Override
	protected void onStart() {
		// A new executor is made on every start because onStop shuts the previous one down and a
		// shut-down executor accepts no tasks; the first scroll runs after one second, then every
		// five seconds.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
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
		// Adding head_view as a header shifts every data row down, and together with the
		// pull-to-refresh row this gives the offset of 2 used in the click listener.
		listview.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// Position 2 maps to group index 0; the URL is opened by whatever app handles
				// ACTION_VIEW, using the list last delivered by SUCEESS1.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(group.get(position - 2).getGroupbuy_url()));
				startActivity(intent);
			}
		});
		// Pull-to-refresh and load-more gestures from XListView call back into onRefresh and
		// onLoadMore below.
		listview.setXListViewListener(this);
	}

	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			// Runs on the thread started by callNetData; a null parse becomes NO_MORE and any
			// exception, from the request or the parser, becomes NET_FAILED.
			try {
				String PATH1 = "http://www.api-host.example/API/?method=getGroupBuyInfo&cls=111";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Group> parsed = JsonTools.getGroupInfo(result1);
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
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				String PATH = "http://www.api-host.example/API/?method=getAdType&type=14";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				// Same flow as runnable1, but the parsed list feeds the ad ViewPager through the
				// SUCEESS branch.
				List<Ad> parsed = JsonTools.getAd(result);

				if (parsed != null) {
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// ViewPager的广告图片联网
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// One vpitem view is inflated per ad so that pager pages line up with ad by index;
				// the images are loaded later in instantiateItem.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(GroupFishActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(GroupFishActivity.this, list1);
				// Setting a new adapter replaces all old pages, so each ad reply rebuilds the
				// pager from scratch.
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			// ListView主体联网和数据的加载
			case SUCEESS1:
				group = (List<Group>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NET_FAILED:
				Toast.makeText(GroupFishActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NO_MORE:
				Toast.makeText(GroupFishActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Both fetches run in parallel and may finish in either order; mHandler handles each
			// message on its own.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// A fresh adapter is built over the current group list on each delivery rather than
		// updating the old one.
		adapter = new GroupInfoAdapter(this, group);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The application context keeps the image loader from holding a reference to this
			// activity.
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// The listener reads ad at click time, so it sends the URL at this index from
			// whichever ad list is current to ViewPagerActivity under the "url" extra.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GroupFishActivity.this,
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
			// Removing the view first keeps addView from receiving a view that is still a child of
			// the container.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	@Override
	public void onRefresh() {
		// Clears the shown list in place and starts new fetches; stopRefresh runs at once, so the
		// header closes before the data arrives and mHandler later installs it through
		// setViewData.
		if (group != null) {
			group.clear();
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
	 * Written on the executor thread by ScrollTask and read on the main thread by handler; it
	 * wraps back to 0 after the last ad.
	 */
	private int currentItem = 0; // 当前图片的索引号

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread, where pager changes must happen, and jumps to whatever index
		// ScrollTask last stored.
		public void handleMessage(android.os.Message msg) {
			// 切换中
			view_pager.setCurrentItem(currentItem);
		};
	};
	/**
	 * ScheduledExecutorService顶一个滚动的task,这个task中，currentItem默认在0上变化（自增变化）
	 * 
	 */
	private ScheduledExecutorService scheduledExecutorService;

	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告数据未加载时跳过本次滚动
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// With three ads currentItem goes 0, 1, 2, 0; the modulo also pulls an index back
				// into range if a refresh delivers fewer ads.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}
}
