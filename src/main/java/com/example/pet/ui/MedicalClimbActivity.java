/*
 * Shows a screen with an auto-scrolling banner pager above a pull-to-refresh article list, both
 * filled from two JSON requests. callNetData starts one background thread per request, and each
 * thread posts its parsed list, or a NO_MORE or NET_FAILED code, to mHandler. mHandler stores the
 * list in ad or article on the main thread and rebuilds the pager or list adapter. While the
 * activity is started, ScrollTask advances currentItem every five seconds on an executor thread
 * and asks handler to move the pager. The full-height tip view covers the screen until an article
 * result or an error message hides it.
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

public class MedicalClimbActivity extends BaseActivity implements XListView.IXListViewListener {
	
	protected static final int SUCEESS = 0;
	private ScheduledExecutorService scheduledExecutorService; 
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private ArticleAdapter adapter;
	/**
	 * Both lists are assigned only by mHandler on the main thread; ScrollTask also reads ad from
	 * its executor thread.
	 */
	private  List<Article> article;
	private  List<Ad>ad;
	private TextView tip;
	private XListView listview;
	private ViewPager view_pager;
	private LayoutInflater inflater;
	private List<View> list1;
	private MyAdapter ADadapter;
	private View item;
	private Thread thread;
	private Thread thread1;
	private int currentItem=0;
	private ImageView image;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there; it
	 * ignores the message content and moves the pager to the currentItem that ScrollTask has
	 * already advanced.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// getAPNType returning -1 means no network, so only a toast is shown and nothing is
		// fetched.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Stretching tip to the display height and centring its text makes it a full-screen
			// loading cover until mHandler hides it.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}
	/**
	 * Each start builds a fresh executor because onStop shuts the previous one down and a
	 * shut-down executor takes no new tasks; ScrollTask first runs one second later, then every
	 * five seconds.
	 */
	@Override
	protected void onStart() {
		/* 得到scheduledExecutorService对象 */
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		/* 第一个参数（）运行任务，第二个参数（1）初始化延时第三个参数（5）延时时间第四个参数 时间的单位 */
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}
	@Override
	protected void onStop() {
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header is added before setViewData gives the list an adapter, which older ListView
		// versions require, and it is one of the two leading rows the click listener skips.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager=(ViewPager) findViewById(R.id.view_pager);
	}

	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// An empty static_tpl opens ArticleDetailActivity, any other value NewArticleDetailActivity.
				// Appending "" turns a null field into the text "null".
				if (article.get(position - 2).getStatic_tpl().equals("")) {
					// Example: a tap on position 5 reads article.get(3); both branches send title,
					// content and picture under the same extra keys.
					Intent intent = new Intent(MedicalClimbActivity.this, ArticleDetailActivity.class);
					intent.putExtra("article_title", article.get(position - 2).getArticle_title() + "");
					intent.putExtra("article_content", article.get(position - 2).getArticle_content() + "");
					intent.putExtra("article_pic", article.get(position - 2).getArticle_pic() + "");
					startActivity(intent);
				} else {
					Intent intent = new Intent(MedicalClimbActivity.this, NewArticleDetailActivity.class);
					intent.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					intent.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					intent.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					startActivity(intent);
				}
			}
		});
		listview.setXListViewListener(this);
	}
	/**
	 * The two fetches run in parallel and may finish in either order. Each one hands its list to
	 * mHandler, which replaces the field on the main thread.
	 */
	protected void callNetData() {
		// Checked again here because onRefresh calls this method directly, not only onCreate.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			thread = new Thread(runnable);
			thread.start();
			thread1=new Thread(runnable1);
			thread1.start();
		}
	}
	/**
	 * A new ArticleAdapter is built around the current article list each time, so every successful
	 * fetch replaces the whole list.
	 */
	protected void setViewData() {
		adapter = new ArticleAdapter(this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}
	/**下拉刷新*/
	@Override
	public void onRefresh() {
		// callNetData only starts the threads, so the notify and stopRefresh below run before new
		// data arrives; the fresh list appears later when mHandler handles SUCEESS1.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// stop refresh
		listview.stopRefresh();
	}
	/** 加载更多 */
	@Override
	public void onLoadMore() {
	}
	/**
	 * Runs off the main thread. A null list from getAd posts NO_MORE, and any exception posts
	 * NET_FAILED. The list goes to mHandler in msg.obj.
	 */
	Runnable runnable=new Runnable() {
		public void run() {
			try {
				/* 广告 */
				String PATH = "http://www.pet-portal.example/API/?method=getAdType&type=10";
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
	 * Article counterpart of runnable: a parsed list goes to mHandler as SUCEESS1, a null result
	 * as NO_MORE and any exception as NET_FAILED.
	 */
	Runnable runnable1 =new Runnable() {
		@Override
		public void run() {
			try {
				/* 文章列表 */
				String PATH1 = "http://www.pet-portal.example/API/?method=getArticle&type=5&id=113";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Article> parsed = JsonTools.getArticle(result1);
				if (parsed != null) {
					Message msg = new Message();
					msg.what =SUCEESS1;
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
	 * NO_MORE and NET_FAILED can come from either fetch, so one failing request shows a toast and
	 * hides tip even if the other succeeds.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// One vpitem view is inflated per ad, so page i is bound to ad.get(i); with three
				// ads the pager gets three pages.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(MedicalClimbActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(MedicalClimbActivity.this,list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			// Both error codes hide tip so the loading cover does not stay up after a failure.
			case NO_MORE:
				Toast.makeText(MedicalClimbActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;	
			case NET_FAILED:
				Toast.makeText(MedicalClimbActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		};
	};
	/**
	 * Serves the pre-inflated views of mList by position and creates none itself, so page count
	 * and indexes follow the list built in mHandler; the ImageLoader gets the application context,
	 * not this activity.
	 */
	private class MyAdapter extends PagerAdapter {
		private List<View> mList;
		private Context mContext;
		private ImageLoader imageLoader;
		public MyAdapter(Context context, List<View> aList) {
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			this.mList = aList;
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
			// instantiateItem returns the page view itself, so identity is enough to match a view
			// to its page.
			return (view == object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MedicalClimbActivity.this, ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址：" + ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// A view can have only one parent, so removing it first keeps addView from failing
			// when the reused view is still attached to the container.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}
	private class ScrollTask implements Runnable {
		    @Override
			public void run() {
	    		synchronized (view_pager) {     
			    	System.out.println("currentItem: " + currentItem);     
			    	/* 广告数据未加载时跳过本次滚动 */
			    	if (ad == null || ad.isEmpty()) {
			    		return;
			    	}
			    	// Wraps at the end: with three ads currentItem goes 0, 1, 2, 0; the empty
			    	// check above also keeps % from a zero divisor.
			    	currentItem = (currentItem + 1) % ad.size();     
			    	handler.obtainMessage().sendToTarget();     
			        }
			}
	}
}
