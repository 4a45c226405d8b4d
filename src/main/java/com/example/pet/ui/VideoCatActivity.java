/*
 * Shows an article list under a header, plus a banner carousel of ads that advances on its own.
 * onCreate builds the views and checks the network, then covers the screen with a loading tip and
 * calls callNetData. callNetData starts two background threads, one fetching ads and one fetching
 * articles. Each thread posts its parsed result or an error code to mHandler, which runs on the
 * main thread, stores the list, and rebuilds either the pager pages or the list adapter. Between
 * onStart and onStop a scheduled task moves currentItem forward every five seconds, and the second
 * handler turns the pager to that page.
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

public class VideoCatActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView listview;
	private TextView tip;
	private ViewPager view_pager;
	/**
	 * Parsed articles; list row n maps to element n - 2. Replaced only on the main thread by
	 * mHandler.
	 */
	private List<Article> article;
	/**
	 * Parsed ads, also read by ScrollTask on the executor thread. Page i of the pager shows
	 * element i.
	 */
	private List<Ad> ad;
	private Thread thread, thread1;
	private ArticleAdapter adapter;
	/**
	 * Message codes for mHandler. SUCEESS carries ads, SUCEESS1 carries articles, and the other
	 * two carry no payload.
	 */
	protected static final int SUCEESS = 0;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	protected static final int SUCEESS1 = 1;
	/**
	 * One inflated vpitem view per ad, built in mHandler and owned by MyAdapter as its pages.
	 */
	private List<View> list1;
	private MyAdapter ADadapter;
	private View item;
	private LayoutInflater inflater;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the carousel page to show next; always kept below ad.size() by ScrollTask.
	 */
	private int currentItem = 0;
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// 先判断当前网络是否可用
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Sizes the tip to the full screen height so it covers the empty list until
			// setViewData or an error message hides it.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	// 每隔5秒钟自动切换一次
	@Override
	protected void onStart() {
		// A new executor is created on each start because the one shut down in onStop cannot
		// accept tasks again. The first tick comes after one second, then one every five seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告数据尚未加载时跳过本次切换
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Wraps around to the first page. With 3 ads, currentItem goes 0 → 1 → 2 → 0.
				currentItem = (currentItem + 1) % ad.size();
				// handler was created on the main thread with the activity, so the page change
				// below runs there rather than on the executor thread.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	@Override
	protected void onStop() {
		// Stops the periodic scrolling while the activity is not visible.
		scheduledExecutorService.shutdown();
		super.onStop();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			view_pager.setCurrentItem(currentItem);
		};
	};

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header goes in here, before setViewData first calls setAdapter, which older ListView
		// versions require.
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
				// An empty static template opens ArticleDetailActivity, and any other value opens
				// NewArticleDetailActivity. Both get the same three extras, and concatenating with
				// "" turns null fields into text.
				if (article.get(position-2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(VideoCatActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_title", ""
							+ article.get(position-2).getArticle_title());
					intent.putExtra("article_content", ""
							+ article.get(position-2).getArticle_content());
					intent.putExtra("article_pic", ""
							+ article.get(position-2).getArticle_pic());
					startActivity(intent);
				} else {
					Intent intent = new Intent(VideoCatActivity.this,
							NewArticleDetailActivity.class);
					intent.putExtra("article_title", ""
							+ article.get(position-2).getArticle_title());
					intent.putExtra("article_content", ""
							+ article.get(position-2).getArticle_content());
					intent.putExtra("article_pic", ""
							+ article.get(position-2).getArticle_pic());
					startActivity(intent);
				}
			}
		});
		// Pull-to-refresh and load-more callbacks from XListView come back to this activity.
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		// 先判断当前网络是否可用
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The ad and article fetches run at the same time and report separately. Either one
			// can finish first, and each failure shows its own toast.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}
	/**
	 * 图片轮播数据
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Sends the ads to mHandler, which stores them for the carousel. A null parse reports NO_MORE.
			try {
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=4";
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

	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=9";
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
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case SUCEESS:
				// The page views are rebuilt to match the new ad count, and a new adapter replaces
				// the old one, so the page count and the ad list stay in step.
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// 添加轮转的广告条
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(VideoCatActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(VideoCatActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				// setViewData builds the list adapter from the new article list and hides the tip.
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(VideoCatActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				// Hides the loading tip even though no data arrived, so the screen does not stay
				// covered.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(VideoCatActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void setViewData() {
		adapter = new ArticleAdapter(this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// callNetData returns as soon as the threads start, so the old adapter is notified and the
		// refresh header closes before new data arrives. The new articles later replace the
		// adapter through mHandler.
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
	 * Serves the prebuilt views as pages, and page i shows and links to ad i.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The application context lets the image loader avoid holding a reference to this
			// activity.
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			this.mList = list;
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself, so identity is enough to match a view
			// to its key.
			return v == obj;
		}

		// 销毁一个页卡

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		// 返回要滑动的VIEW的个数
		@Override
		public int getCount() {
			return mList.size();
		}

		// 创建一个页卡
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(VideoCatActivity.this,
							ViewPagerActivity.class);
					// Reads ad at click time by the captured position. If the ad list has been
					// replaced since, the link comes from the new list.
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："
							+ ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader
					.displayImage(ad.get(position).getImgurl(), image, true);
			System.out.println("得到的图片-----" + image);
			// 添加页卡
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			// 返回页卡
			return mList.get(position);
		}

	}
}
