/*
 * Runs a screen with an auto-rotating ad pager over a pull-to-refresh list of group-buy entries,
 * and loads both through two parallel HTTP requests. onCreate sets up the views and, when
 * getAPNType reports a network, shows a full-height tip and calls callNetData. Each worker thread
 * sends its parsed list or an error code to mHandler, the only place where ad and group are
 * assigned. onStart schedules ScrollTask on a new single-thread executor, and onStop shuts it
 * down. ScrollTask steps currentItem through the ads and signals handler to change the visible
 * page.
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
 * 猫类团购Activity
 * 
 */
public class GroupCatActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * ScrollTask writes this on the executor thread, and handler reads it on the main thread to
	 * select the page.
	 */
	private int currentItem = 0;
	private LayoutInflater inflater;
	private View item;
	private MyAdapter ADadapter;
	private ImageView image;
	private List<View> list1;
	private ViewPager view_pager;
	private List<Group> group;
	private List<Ad> ad;
	private Thread thread,thread1;
	private ScheduledExecutorService scheduledExecutorService;
	private GroupInfoAdapter adapter;
	private TextView tip;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			view_pager.setCurrentItem(currentItem);
		}
	};
	// 广告请求成功
	protected static final int SUCEESS = 0;
	// 列表项请求成功
	protected static final int SUCEESS1 = 1;
	// 请求加载没有更多
	protected static final int NO_MORE = 2;
	// 请求失败
	protected static final int NET_FAILED = 3;
	private XListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// When getAPNType returns -1 the user only sees a toast, and no thread is started.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Full display height makes tip a covering loading message, hidden later by
			// setViewData or an error branch.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}

	}

	// 启动广告自动轮播任务
	@Override
	protected void onStart() {
		// Recreated on each start because the executor from the last onStop has been shut down and
		// rejects new work.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

		// Ticks begin after 1 second and repeat every 5 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);

		super.onStart();
	}

	// 当这个Activity停止时，停止滚动任务
	@Override
	protected void onStop() {
		scheduledExecutorService.shutdown();

		super.onStop();
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告尚未加载时跳过本次轮播
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Modulo the ad count keeps the index in range. With 4 ads the pages run 3, 0, 1
				// and onward.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Pages come from mList, one view per ad, built by mHandler, so page index i lines up with
	 * ad.get(i).
	 */
	private class MyAdapter extends PagerAdapter {

		private Context mContext;
		private List<View> mList;

		public MyAdapter(Context context, List<View> list) {
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			this.mList = list;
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
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The returned page view serves as its own key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// The click handler looks up the ad by page index when it fires, using the current
			// list.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(GroupCatActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："
							+ (ad.get(position).getAdurl()));
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// Removing first means addView never receives a view that is still a child of
			// container.
			container.removeView(mList.get(position));// 删除页卡
			container.addView(mList.get(position));// 添加页卡
			return mList.get(position);
		}

		private ImageLoader imageLoader;
	}

	// 下载广告和团购数据
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				String PATH = "http://www.petmall.example/API/?method=getAdType&type=14";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				// 处理数据,初始化页面
				if (parsed != null) {
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				} else {
					// 发生错误，显示错误信息
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				// 发送错误信息
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	/**
	 * Worker-thread fetch of the group-buy list, using the same result codes with SUCEESS1 for
	 * success.
	 */
	Runnable runnable1 = new Runnable() {
		public void run() {
			try {
				String PATH1 = "http://www.petmall.example/API/?method=getGroupBuyInfo&cls=127";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Group> parsed = JsonTools
						.getGroupInfo(result1);

				// 处理数据
				if (parsed != null) {
					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				} else {
					// 发生错误，显示错误信息
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				// 发送错误信息
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// A fresh set of vpitem views, one per ad, plus a new adapter replaces the
				// previous pages.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(GroupCatActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(GroupCatActivity.this, list1);
				
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				group = (List<Group>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(GroupCatActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				// Either request failing hides tip, whatever the other request reports.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(GroupCatActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void initView() {
		tip = (TextView) this.findViewById(R.id.tip);
		listview = (XListView) this.findViewById(R.id.listview);
		// The added header and XListView's refresh row take positions 0 and 1.
		listview.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.head_view, null));
		view_pager = (ViewPager) this.findViewById(R.id.view_pager);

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
				// Position 3 opens group.get(1)'s URL through a generic VIEW intent.
				Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(group.get(position - 2).getGroupbuy_url()));
				startActivity(intent);
			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		// Repeats the network check, so a pull-to-refresh with no connection shows only the toast.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
			.show();
		} else {
		        // Two separate threads, so the ad result and the list result may be handled in
		        // either order.
		        thread = new Thread(runnable);
				thread.start();
				thread1 = new Thread(runnable1);
				thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// A new adapter wraps the new group list each time a list result arrives.
		adapter = new GroupInfoAdapter(this, group);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// The list empties at once while the fetch runs, and SUCEESS1 later puts in a new list.
		// The refresh indicator stops before that data arrives.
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
	

}
