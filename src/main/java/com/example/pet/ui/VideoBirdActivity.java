/*
 * Shows an article screen with an ad banner pager that turns every five seconds above a
 * pull-to-refresh list. When the network is available, onCreate covers the screen with the tip
 * view and calls callNetData, which starts one thread for ads and one for articles. Each thread
 * posts a parsed list or an error code to mHandler, which stores the list on the main thread and
 * binds the pager adapter or the article adapter. ScrollTask, which runs only between onStart and
 * onStop, moves the pager through handler. A tapped row opens ArticleDetailActivity when its
 * static_tpl is empty and NewArticleDetailActivity otherwise.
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

public class VideoBirdActivity extends BaseActivity implements XListView.IXListViewListener{
	
	/**
	 * Full-screen loading cover, hidden once the articles are bound or when either fetch reports
	 * an error.
	 */
	private TextView tip;

	/**
	 * Page the banner shows next; ScrollTask advances it modulo ad.size().
	 */
	private int currentItem = 0; // 设置选中的item为第一个

	private List<View> list1;

	/**
	 * Set only by mHandler on the main thread; list position p reads article.get(p - 2).
	 */
	private List<Article> article; // 定义泛型链表用于存放各自的属性值

	/**
	 * Null until the banner fetch succeeds; page i of the pager and ad.get(i) refer to the same
	 * ad.
	 */
	private List<Ad> ad; // 定义泛型链表用于存放各自的属性值

	private XListView listview; // 定义自定义布局

	private LayoutInflater inflater;

	private ViewPager view_pager;

	private ArticleAdapter adapter; // 定义适配器

	private MyAdapter ADadapter; // 定义适配器

	private ImageView image; // 定义ImageView

	private View item; // 定义View

	private ScheduledExecutorService scheduledExecutorService;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() { // 管理发送的消息
		// This handler belongs to the main thread, where the activity is created, so ScrollTask
		// can safely ask it from its executor thread to change the pager page.
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem); // 设置选中的item
		}
	};

	/**
	 * 线程，处理从服务器抓取过来的数据
	 */
	private Thread thread; // 图片的线程
	private Thread thread1;// 图片后面的文字介绍

	/**
	 * Distinct what codes that mHandler switches on; both runnables use NO_MORE and NET_FAILED.
	 */
	protected static final int SUCEESS = 0; // 成功
	protected static final int NO_MORE = 2;// 没有更多
	protected static final int SUCEESS1 = 1;// 文章获取成功
	protected static final int NET_FAILED = 3; // 网络请求失败

	/**
	 * Worker-thread fetch of the banner ads.
	 */
	Runnable runnable = new Runnable() {
		@SuppressWarnings("unused")
		public void run() {
			try {
				// 获取广告
				String PATH = "http://www.pet-service.example/API/?method=getAdType&type=4";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				// A null list from JsonTools means NO_MORE; any exception in fetching or parsing
				// is sent as NET_FAILED instead.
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
		};
	};
	/**
	 * Worker-thread fetch of the articles; success is SUCEESS1. Either runnable can send
	 * NO_MORE or NET_FAILED, so two toasts may appear.
	 */
	Runnable runnable1 = new Runnable() {
		@SuppressWarnings("unused")
		public void run() {
			try {
				String PATH1 = "http://www.pet-service.example/API/?method=getArticle&type=9";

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
		};
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS: // 成功
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// One blank vpitem view per ad, so the page count equals ad.size(); images are
				// loaded when a page is instantiated.
				list1 = new ArrayList<View>(); // 实例化对象
				inflater = LayoutInflater.from(VideoBirdActivity.this);

				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item); // 往链表上压item
				}

				ADadapter = new MyAdapter(VideoBirdActivity.this, list1); // 实例化对象
				view_pager.setAdapter(ADadapter); // 往Pageview上面绑定ADadapter
				ADadapter.notifyDataSetChanged(); // 提示更新
				break;
			case SUCEESS1: // 成功
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
				

			case NO_MORE:
				Toast.makeText(VideoBirdActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(VideoBirdActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// 获取屏幕的高度，并且设置加载页面图的高度
			@SuppressWarnings("deprecation")
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}

	}

	@Override
	protected void onStart() {
		// 当Activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// Uses a new executor each time because onStop shuts the previous one down; the first
		// switch comes after 1 s, then one every 5 s.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview); // 实例化控件
		// Adds head_view as a list header; together with the refresh row it fills positions 0 and
		// 1 ahead of the data.
		listview.addHeaderView(LayoutInflater.from(VideoBirdActivity.this)
				.inflate(R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager); // 实例化View

	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 定义监听器
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
					{
						// 前两行（下拉刷新行和 head_view）不是数据行
						if (position < 2) {
							return;
						}
                        
						// Picks the detail screen by static_tpl: an empty value opens
						// ArticleDetailActivity, any other value opens NewArticleDetailActivity,
						// and both get the same three extras. Example: tapping position 3 reads
						// article 1.
						if (article.get(position-2).getStatic_tpl().equals("")) {
						Intent intent = new Intent(VideoBirdActivity.this,ArticleDetailActivity.class);
						// Concatenating with "" turns each value into a String, so a null field is
						// sent as the text null.
						intent.putExtra("article_title", ""+ article.get(position - 2).getArticle_title());
						intent.putExtra("article_content", ""+ article.get(position - 2).getArticle_content());
						intent.putExtra("article_pic", ""+ article.get(position - 2).getArticle_pic());
						startActivity(intent); // 启动对应的Activity
					   }else  {
						Intent intent = new Intent(VideoBirdActivity.this,	NewArticleDetailActivity.class);
						intent.putExtra("article_title", ""
								+ article.get(position - 2).getArticle_title());
						intent.putExtra("article_content", ""
								+ article.get(position - 2).getArticle_content());
						intent.putExtra("article_pic", ""+ article.get(position - 2).getArticle_pic());
						startActivity(intent);
					}		

					}
				});
		listview.setXListViewListener(this);

	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Starts the two fetches in parallel; each reports to mHandler on its own.
			thread = new Thread(runnable); // 实例化线程
			thread.start(); // 启动线程
			thread1 = new Thread(runnable1); // 实例化线程
			thread1.start(); // 启动线程
		}
	}

	@Override
	protected void setViewData() {
		// Binds a new adapter over the latest list on each successful fetch, then hides the
		// loading cover.
		adapter = new ArticleAdapter(VideoBirdActivity.this, article); // 实例化对象
		listview.setAdapter(adapter); // 往listview上绑定adapter
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	/**
	 * Pager adapter over the views built by mHandler; a page's view is also its key object, so
	 * isViewFromObject checks identity.
	 */
	private class MyAdapter extends PagerAdapter { // 定义适配器
		private List<View> mList; // 页面视图列表
		private Context mContext;// 上下文
		private ImageLoader imageLoader; // 实例化图片操作类

		public MyAdapter(Context context, List<View> list) {
			mContext = context.getApplicationContext(); // 获取上下文
			imageLoader = new ImageLoader(mContext);
			mList = list; // 初始化赋值

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position)); // 移除视图

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// The captured position ties the click to the ad at the same index.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(VideoBirdActivity.this,ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image); // 获取图片控件
			imageLoader.displayImage(ad.get(position).getImgurl(), image, true); // 调用图片操作类
			System.out.println("得到的图片-----" + image);
			// Detaches the view first in case it is still a child of the pager, since a view may
			// have only one parent before addView.
			container.removeView(mList.get(position)); // 移除多余
			container.addView(mList.get(position)); // 添加视图
			return mList.get(position);
		}
	}

	/**
	 * 轮播图切换任务
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// The pager object is used as a lock around the check of ad and the update of
			// currentItem.
			synchronized (view_pager) {
				// 广告还未加载时不切换
				if (ad == null || ad.isEmpty()) {
					return;
				}
				System.out.println("currentItem: " + currentItem);
				// Wraps around: with 4 ads, currentItem 3 becomes (3 + 1) % 4 = 0.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget(); // 通知切换页面
			}
		}

	}

	@SuppressWarnings("static-access")
	@Override
	public void onRefresh() {
		// Only starts the threads; the notify and stopRefresh below run on the current data, and
		// the new results are bound later in setViewData.
		this.callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {

	}
}
