/*
 * Fetches an ad banner and an article list from a web API, using the same request ids for ads as
 * its counterpart but a different article id. callNetData starts one worker thread per request.
 * Each worker posts a coded message to mHandler, which on the main thread keeps the parsed list
 * and installs a pager adapter (ads) or a list adapter (articles). While the activity is started,
 * a single-thread scheduler runs ScrollTask every five seconds; it steps currentItem and asks
 * handler to show that page. List taps open an article detail screen, and banner taps open the
 * ad's URL.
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

public class SelectClimbActivity extends BaseActivity implements XListView.IXListViewListener {

	private Thread thread, thread1;
	private List<Article> article;
	private XListView listview;
	private ArticleAdapter adapter;
	private TextView tip;
	private List<Ad> ad;
	private ViewPager view_pager;
	private List<View> list1;
	private MyAdapter ADadapter;
	private LayoutInflater inflater;
	private View item;
	private ImageView image;

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Codes switched on in mHandler. Only SUCEESS and SUCEESS1 carry a list in msg.obj.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come before initView, whose findViewById calls search this layout.
		setContentView(R.layout.test);

		initView();
		initViewListener();

		// -1 from getAPNType means no usable network. Nothing is fetched and only a toast appears.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Making the tip as tall as the display lets it cover the screen while both requests
			// are pending.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}

	}

	@Override
	protected void onStart() {

		// Rebuilt on each start since onStop shut the last one down. It first fires after one
		// second, then every five.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// After shutdown the periodic task is cancelled, so no page changes are posted while the
		// activity is stopped.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);
		};
	};

	/**
	 * Shared banner position: advanced on the executor thread, applied on the main thread.
	 */
	private int currentItem = 0;

	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// nothing to rotate until the ads have been loaded
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Modulo the ad count makes the banner loop. With 4 ads, index 3 becomes 0.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Loads ads off the main thread. A null parse result becomes NO_MORE and any exception becomes
	 * NET_FAILED. Otherwise the list goes out as SUCEESS.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=9";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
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

	/**
	 * Loads articles the same way and reports them as SUCEESS1.
	 */
	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			try {
				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=3&id=113";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Article> parsed = JsonTools.getArticle(result1);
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

	/**
	 * Pages come from mList. Position i also indexes ad, since mHandler inflated one page per ad
	 * in the same order.
	 */
	private class MyAdapter extends PagerAdapter {

		private ImageLoader imageLoader;
		private List<View> mList;
		private Context mContext;

		public MyAdapter(Context context, List<View> list) {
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
			// Pages are their own keys, because instantiateItem returns the view itself.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// The captured position picks the ad whose URL is passed to ViewPagerActivity on a
			// tap.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SelectClimbActivity.this, ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址：" + ad.get(position).getAdurl());
					startActivity(intent);
				}

			});
			image = (ImageView) view.findViewById(R.id.image);

			imageLoader.displayImage(ad.get(position).getImgurl(), image, true);
			System.out.println("得到的图片-----" + image);
			// addView throws for a view that already has a parent, so the page is detached from
			// the container first in case it is still attached.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(SelectClimbActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				// On either failure the tip is hidden, so the empty screen stays usable.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(SelectClimbActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// A fresh page list and adapter are made for every ad result, replacing the old
				// banner completely.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(SelectClimbActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}

				ADadapter = new MyAdapter(SelectClimbActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;

			}
		}

	};

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// Header added in initView, ahead of any setAdapter call. It accounts for one of the two
		// rows skipped in click handling.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);

	}

	@Override
	protected void initViewListener() {

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// position - 2 turns a list row into an article index, so row 5 is article 3. An
				// empty static_tpl opens ArticleDetailActivity and any other value opens
				// NewArticleDetailActivity, with the same string extras.
				if (article.get(position - 2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(SelectClimbActivity.this, ArticleDetailActivity.class);
					intent.putExtra("article_title", "" + article.get(position - 2).getArticle_title());
					intent.putExtra("article_content", "" + article.get(position - 2).getArticle_content());
					intent.putExtra("article_pic", "" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				} else {
					Intent intent = new Intent(SelectClimbActivity.this, NewArticleDetailActivity.class);
					intent.putExtra("article_title", "" + article.get(position - 2).getArticle_title());
					intent.putExtra("article_content", "" + article.get(position - 2).getArticle_content());
					intent.putExtra("article_pic", "" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				}
			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		// Checked again here because pull-to-refresh reaches this method without going through
		// onCreate.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The two threads are independent, so either result may reach mHandler first.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}

	}

	@Override
	protected void setViewData() {
		// Each article result produces a new adapter over the new list.
		adapter = new ArticleAdapter(SelectClimbActivity.this, article);
		listview.setAdapter(adapter);// 适配器设置
		adapter.notifyDataSetChanged();// 信息传递完毕，刷新

		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {

		// The fetch is asynchronous, so the refresh indicator stops right away. Fresh lists
		// replace the adapters when mHandler gets the results.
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
