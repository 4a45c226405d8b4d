/*
 * Shows an ad banner pager above a pull-to-refresh merchant list, both loaded from a web API on
 * background threads. runnable and runnable1 each fetch and parse JSON, then post the result or an
 * error code to mHandler on the main thread, which stores it in ad or bussinesses and builds the
 * adapters. While the activity is started, ScrollTask advances currentItem every five seconds and
 * asks handler to show that page, but it does nothing until ad has entries. Tapping a banner page
 * or a merchant row opens ViewPagerActivity with that item's url as the "url" extra.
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
import android.view.Display;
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
import com.example.pet.adapter.BrandMerchantAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Bussiness;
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

public class TaobaoCatActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Message codes for mHandler: SUCEESS carries the ad list and SUCEESS1 the merchant list,
	 * while NO_MORE and NET_FAILED carry no data.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private XListView listview;
	private List<Bussiness> bussinesses;
	private BrandMerchantAdapter adapter;
	private TextView tip;
	private ViewPager view_pager;
	private ImageView image;
	private View item;
	private LayoutInflater inflater;
	private MyAdapter ADadapter;
	private List<View> list1;
	private int currentItem = 0;
	private Thread thread;
	private Thread thread1;
	private List<Ad> ad;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);// 切换当前显示的图片
		};
	};
	private ScheduledExecutorService scheduledExecutorService;
	Runnable runnable = new Runnable() {//获取轮播图
		
		@Override
		public void run() {
			// This runs on its own thread. The ads go in msg.obj, and the handler stores them in
			// the ad field.
			try {
				String PATH = "http://www.petapi.example/API/?method=getAdType&type=13";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				// A null parse result is reported as NO_MORE, and any exception from the request
				// or the parse becomes NET_FAILED.
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				}else{
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	
	Runnable runnable1 = new Runnable() {//获取淘宝淘猫的商家列表
			@Override
			public void run() {
				try {
					String PATH1 = "http://www.petapi.example/API/?method=getBussiness&id=127&type=2";
					String result1 = HttpUtils.getJsonContent(PATH1);
					System.out.println("-------"+result1);
					List<Bussiness> parsed = JsonTools.getBussiness(result1);
					if (parsed != null) {
						Message msg = new Message();
						msg.what = SUCEESS1;
						msg.obj = parsed;
						mHandler.sendMessage(msg);
					}else{
						mHandler.sendEmptyMessage(NO_MORE);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(NET_FAILED);
				}
			}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(TaobaoCatActivity.this);
				// One vpitem page is inflated per ad, so page i always pairs with ad.get(i) in
				// MyAdapter; three ads give pages 0 to 2.
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(TaobaoCatActivity.this,
						list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();//刷新适配器的数据
				break;
			case SUCEESS1:
				bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;

			case NO_MORE:
				Toast.makeText(TaobaoCatActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				// Either fetch can report a failure, so the first failure hides the loading tip
				// even if the other request later succeeds.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(TaobaoCatActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// getAPNType returning -1 is treated as no network, so no fetch starts and the tip is not
		// stretched over the screen.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			int height = display.getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}
	@Override
	protected void onStart() {
		// 当Activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first page change comes after one second and then every five seconds. A new executor
		// is made on each start because onStop shuts the old one down, and a shut-down executor
		// cannot be reused.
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
		listview.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}

	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				Intent intent=new Intent(TaobaoCatActivity.this,ViewPagerActivity.class);//跳到ViewPagerActivity页面
				// Subtracting 2 turns the list position into a merchant index: position 5 opens
				// bussinesses.get(3).
				intent.putExtra("url",bussinesses.get(position - 2).getBussiness_url());
				System.out.println("传过去的广告页的地址："+bussinesses.get(position - 2).getBussiness_url());
				TaobaoCatActivity.this.startActivity(intent);
			}
		});
		listview.setXListViewListener(this);
	}
	
	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}
	@Override
	protected void setViewData() {
		adapter = new BrandMerchantAdapter(TaobaoCatActivity.this, bussinesses);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();//刷新适配器的数据
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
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
	
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;
		
		public MyAdapter(Context mContext, List<View> mList) {
			this.mContext = mContext.getApplicationContext();
			imageLoader = new ImageLoader(this.mContext);
			this.mList = mList;
		}
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(mList.get(position));
		}

		// 函数,判断将要显示的View是否已经存在,
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key object, so an identity check
			// is enough.
			return view == object;
		}

		// 初始化位置进入获得当前正要显现的View 
		public Object instantiateItem(ViewGroup container, final int position) {
			final View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(TaobaoCatActivity.this,ViewPagerActivity.class);//跳到ViewPagerActivity页面
					intent.putExtra("url",ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					TaobaoCatActivity.this.startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----"+image);
			// The view is removed first because a view that already has a parent cannot be added
			// again.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}
	
	/**
	 * Runs on the executor thread and only computes the next index.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 轮播图尚未加载时不切换
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// The modulo wraps the index: with three ads it goes 0, 1, 2, 0.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}
}
