/*
 * Shows a light-reading page with an auto-scrolling ad pager in the list header, above a
 * refreshable list of articles. callNetData starts two background threads, one for ads and one for
 * articles. Each thread parses its JSON and posts either the list or a status code to mHandler,
 * which swaps the list in on the main thread and rebuilds the matching adapter. Between onStart
 * and onStop, a scheduled task advances currentItem every five seconds and posts to handler, which
 * moves the pager. Tapping an article or an ad page opens a detail screen filled from the current
 * lists.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.ArticleAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Article;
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
 * 轻松一下的漫画卡通page
 * 
 */

public class CartoonActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/** ListView */
	private XListView listview;

	/** the viewPager of ad */
	private ViewPager view_pager;

	/** the text 连接有误、请检查网络 */
	private TextView tip;

	/** 广告图的适配器 */
	private MyAdapter ADadapter;

	/** 文章列表的适配器 */
	private ArticleAdapter adapter;

	/** 广告页的图片 */
	private ImageView image = null;

	/** 获取广告页信息的线程 */
	private Thread thread;

	/** 获取文章内容的线程 */
	private Thread thread1;

	/**
	 * Message codes for mHandler: ads loaded, articles loaded, empty parse result, and exception
	 * during request or parsing.
	 */
	protected static final int SUCEESS = 0;

	protected static final int SUCEESS1 = 1;

	protected static final int NO_MORE = 2;

	protected static final int NET_FAILED = 3;

	/** 广告图list */
	private List<Ad> ad;

	/** 文章list */
	private List<Article> article;

	/** LayoutInflater */
	private LayoutInflater inflater;

	/** 广告页的那一项 */
	private View item;

	/** 左右换表 */
	private List<View> list1;

	/** 广告图当前向右滚动的页数 */
	private int currentItem = 0;

	/** 定时器服务 */
	private ScheduledExecutorService scheduledExecutorService;

	/** 切换到当前的广告页 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs on the main thread, where the pager may be touched; ScrollTask only changes
			// currentItem and posts here.
			view_pager.setCurrentItem(currentItem);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);

		initView();

		initViewListener();

		// 判断网络是否可用
		if (-1 == Constant.getAPNType(this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			// Stretches the tip text to the full screen height and centres it, so it covers the
			// page as a loading notice until a handler branch hides it.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();

		}

	}

	/** 定时广告翻页 */
	@Override
	protected void onStart() {
		// 当activity可见时执行
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First scroll comes after 1 s, then every 5 s. A new executor is made on each onStart
		// because onStop shuts the previous one down, and a shut-down executor takes no new tasks.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	/**
	 * 关闭定时服务
	 */
	@Override
	protected void onStop() {

		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {

		tip = (TextView) findViewById(R.id.tip);

		listview = (XListView) findViewById(R.id.listview);

		// Together with the refresh row, this header is why list positions 0 and 1 are not
		// articles.
		listview.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.head_view, null));

		view_pager = (ViewPager) findViewById(R.id.view_pager);

	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}

				Intent intent = new Intent(CartoonActivity.this,
						ArticleDetailActivity.class);

				// Position 2 maps to article 0, position 3 to article 1, and so on. The
				// empty-string prefix turns a null field into the text null rather than passing
				// null.
				intent.putExtra("article_title", ""
						+ article.get(position - 2).getArticle_title());
				intent.putExtra("article_content", ""
						+ article.get(position - 2).getArticle_content());

				intent.putExtra("article_pic", ""
						+ article.get(position - 2).getArticle_pic());

				startActivity(intent);
			}
		});

		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {

		// 判断网络是否可用

		if (-1 == Constant.getAPNType(this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			// The two requests run in parallel, so ad and article results can reach mHandler in
			// either order; each handler branch touches only its own list.
			thread = new Thread(runnable);

			thread.start();

			thread1 = new Thread(runnable1);

			thread1.start();

		}

	}

	@Override
	protected void setViewData() {

		// A fresh adapter is built for every article result, so the list shown follows the latest
		// list assigned in mHandler.
		adapter = new ArticleAdapter(this, article);

		listview.setAdapter(adapter);

		adapter.notifyDataSetChanged();

		tip.setVisibility(View.GONE);
	}

	/** 导入广告信息 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {

				/* 请求JSON字符串 */
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=8";

				// A null parse result is reported as NO_MORE, and any exception from the request
				// or the parsing becomes NET_FAILED.
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);

				/* 将字符串转换成Ad对象 */
				List<Ad> parsed = JsonTools.getAd(result);

				/* 判断空否 */
				if (parsed != null) {

					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;

					mHandler.sendMessage(msg);

				} else {
					/* 返回空信息 给Handler 即没有更多 */
					mHandler.sendEmptyMessage(NO_MORE);
				}

			} catch (Exception e) {
				/* 网络请求超时 */
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	/** 导入文章 */
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {

				/* 请求JSON字符串 */
				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=7";

				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);

				/* 将字符串转换成Article对象 */
				List<Article> parsed = JsonTools.getArticle(result1);

				/* 判断空否 */
				if (parsed != null) {

					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);

				} else {
					/* 返回空信息 给Handler 即没有更多 */
					mHandler.sendEmptyMessage(NO_MORE);
				}

			} catch (Exception e) {
				/* 网络请求超时 */
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	/** handler拓展 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			/* 获取Handler传入的参数 */
			switch (msg.what) {

			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表

				// One inflated page view per ad, in the same order, so page index i pairs with
				// ad.get(i) inside MyAdapter.
				list1 = new ArrayList<View>();

				inflater = LayoutInflater.from(CartoonActivity.this);

				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);

					list1.add(item);
				}

				ADadapter = new MyAdapter(CartoonActivity.this, list1);

				view_pager.setAdapter(ADadapter);

				// 通知数据发生了改变

				ADadapter.notifyDataSetChanged();

				break;

			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表

				setViewData();

				break;

			case NO_MORE:

				// NO_MORE also hides the loading tip, while NET_FAILED below only shows a toast
				// and leaves the tip as it is.
				Toast.makeText(CartoonActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();

				tip.setVisibility(View.GONE);
				break;

			case NET_FAILED:

				Toast.makeText(CartoonActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onRefresh() {

		// The fetch is asynchronous. The notify below sees the list already held, and new results
		// arrive later through mHandler, which installs a new adapter.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {

	}

	/** 广告页的适配器 */
	private class MyAdapter extends PagerAdapter {

		/** Context */
		private Context mContext;

		/** 广告页的View列表 */
		private List<View> mList;

		/** ImageLoader */
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {

			// Keeps the application context, so the adapter and its image loader do not hold this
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
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Each page's key object is its view itself, as returned by instantiateItem, so an
			// identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view = mList.get(position);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CartoonActivity.this,
							ViewPagerActivity.class);
					// Reads the ad list at click time, so it uses whatever list mHandler last
					// stored.
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："
							+ ad.get(position).getAdurl());
					startActivity(intent);
				}
			});

			image = (ImageView) view.findViewById(R.id.image);

			imageLoader.displayImage(ad.get(position).getImgurl(), image, true);

			System.out.println("得到的图片-----" + image);

			// Removing first means the same view instance is never added to the container twice,
			// which addView rejects for a view that already has a parent.
			container.removeView(mList.get(position));

			container.addView(mList.get(position));

			return mList.get(position);
		}

	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (view_pager) {
				// 广告还没加载时跳过，避免定时任务因异常而终止
				if (ad == null || ad.isEmpty()) {
					return;
				}
				System.out.println("currentItem: " + currentItem);
				// Wraps back to the first ad after the last one: with three ads, item 2 becomes 0.
				// The empty check above keeps the modulo from dividing by zero.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

}
