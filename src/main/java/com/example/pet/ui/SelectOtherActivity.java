/*
 * Shows a list of articles under a header that holds an auto-scrolling ad carousel, both filled by
 * two HTTP requests. callNetData starts two worker threads; each one fetches and parses JSON, then
 * posts the parsed list to mHandler, which stores it on the main thread and builds either the
 * pager pages or the list adapter. A full-screen tip view covers the screen while loading and is
 * hidden on success, on an empty result or on failure. While the activity is started, a scheduled
 * executor advances currentItem every five seconds, and a second handler moves the pager on the
 * main thread.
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

public class SelectOtherActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView listview;
	private ArticleAdapter adapter;
	private TextView tip;
	private List<Article> article;

	/**
	 * Message codes shared by both worker threads: 0 carries the ad list, 1 carries the article
	 * list, 2 means a parser returned null, and 3 means a request or parse threw.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// 为每条广告创建一页轮播视图
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(SelectOtherActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				// A new adapter replaces the old one on each load, so a refresh rebuilds every
				// page.
				ADadapter = new MyAdapter(SelectOtherActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();

					break;
			case  SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				//加载首页的网络数据，亦或者是刷新之后的数据
					setViewData();
				break;
			case NO_MORE:
				 Toast.makeText(SelectOtherActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				 Toast.makeText(SelectOtherActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(SelectOtherActivity.this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			// Stretch tip to the full display height and center its text, so it covers the list as
			// a loading screen until a handler case hides it.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
             // 加载网络数据
			callNetData();
		}
	}

	/**
	 * @描述：开启5秒轮播效果
	 */
	@Override
	protected void onStart() {
		// A new executor is made on each start because onStop shuts the previous one down, and a
		// shut-down executor takes no new tasks; the first tick comes after 1 second, then one
		// every 5.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops the carousel timer while the activity is not visible; onStart builds a new one.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {

		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// Added before any adapter is set, so the list counts it as a row; together with the
		// refresh row, this puts the first article at position 2.
		listview.addHeaderView(LayoutInflater.from(SelectOtherActivity.this)
				.inflate(R.layout.head_view, null));
		
		//轮播广告条布局
		view_pager=(ViewPager) findViewById(R.id.view_pager);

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
				// An empty static_tpl opens ArticleDetailActivity and any other value opens
				// NewArticleDetailActivity; both get the same three string extras. Concatenating
				// with "" turns a null field into the text "null" rather than a null extra.
				if ((article.get(position - 2).getStatic_tpl()).equals("")) {
					Intent intent = new Intent(SelectOtherActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_title", ""
							+ article.get(position - 2)
									.getArticle_title());
					intent.putExtra("article_content", ""
							+ article.get(position - 2)
									.getArticle_content());
					intent.putExtra("article_pic",
							article.get(position - 2).getArticle_pic()
									+ "");
					startActivity(intent);
				} else {
					Intent intent = new Intent(SelectOtherActivity.this,
							NewArticleDetailActivity.class);
					intent.putExtra("article_title", ""
							+ article.get(position - 2)
									.getArticle_title());
					intent.putExtra("article_content", ""
							+ article.get(position - 2)
									.getArticle_content());
					intent.putExtra("article_pic",
							article.get(position - 2).getArticle_pic()
									+ "");
					startActivity(intent);
				}

			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(SelectOtherActivity.this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The two requests run in parallel and may finish in either order; ads and articles
			// use separate message codes, so neither waits for the other.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=9";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				// A null parse result is reported as NO_MORE, while an exception from the request
				// or the parse becomes NET_FAILED.
				List<Ad> parsed = JsonTools.getAd(result);

					if (parsed != null) {
						Message msg = new Message();
						msg.what = SUCEESS;
						msg.obj = parsed;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(NO_MORE);
					}
					
			}

			catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	@Override
	protected void setViewData() {
		// Builds a new adapter over the current article list each time, so after a refresh the
		// list shows only the latest response.
		adapter = new ArticleAdapter(SelectOtherActivity.this,
				article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Starts new requests whose results arrive later through mHandler, so the notify below
		// only redraws the data already held.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Called right away, so the pull-to-refresh indicator closes before the new data arrives.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {

	}

	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			try {
				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=3&id=128";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------"+result1);
				// The handler stores the list from msg.obj in the field on the main thread, then
				// calls setViewData.
				List<Article> parsed = JsonTools.getArticle(result1);

					if (parsed != null) {
						Message msg = new Message();
						msg.what = SUCEESS1;
						msg.obj = parsed;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(NO_MORE);
					}
			}

			catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	private ViewPager view_pager;

	private MyAdapter ADadapter;

	private List<View> list1;
	
	private LayoutInflater inflater;

	private View item;

	private List<Ad> ad;

	private ImageView  image;
	private Thread thread;
	private Thread thread1;
	
	/**
	 * Index of the page the carousel shows next; ScrollTask writes it on the executor thread and
	 * handler reads it on the main thread.
	 */
	private int currentItem  = 0;
	private ScheduledExecutorService scheduledExecutorService;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			  view_pager.setCurrentItem(currentItem);//切换当前显示的图片
		};
	};
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The application context keeps the ImageLoader from holding a reference to the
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
			// Removes the page view by position; the views stay in mList and are reused when the
			// page is shown again.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			
			View view = mList.get(position);
			// Clicking a page opens ViewPagerActivity with that ad's URL under the "url" extra;
			// position is final, so each listener keeps its own index.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SelectOtherActivity.this,
                            ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(intent);
				}
			});

			// The image field is overwritten for each page, so it holds only the last instantiated
			// page's view.
			image = (ImageView) view.findViewById(R.id.image);
			
			imageLoader.displayImage(ad.get(position).getImgurl(), image,
					true);
			
			System.out.println("得到的图片-----"+image);
			// Removing first keeps addView from failing when the view is still attached, since a
			// view that has a parent cannot be added again; the same view is returned as the key
			// that isViewFromObject compares.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
			
		}

	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Locks on the pager so overlapping ticks cannot interleave this update; the
			// main-thread handler does not take the lock.
			synchronized (view_pager) {
				// 广告尚未加载完成时不切换
				if (ad == null || ad.size() == 0) {
					return;
				}
				System.out.println("currentItem: " + currentItem);
				// Wraps at the ad count: with 3 ads and a start of 0, successive ticks give 1, 2,
				// 0, 1.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}
}
