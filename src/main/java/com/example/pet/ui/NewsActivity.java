/*
 * Shows a pull-to-refresh list of articles under a header, plus an ad pager that scrolls by
 * itself. Both are filled from two HTTP requests. callNetData starts one worker thread for ads and
 * one for articles. Each worker parses its JSON and posts a coded message to mHandler, which runs
 * on the main thread, stores the list in ad or article, and rebuilds the pager pages or the list
 * adapter. ScrollTask runs on a single-thread scheduler that starts in onStart and shuts down in
 * onStop; it advances currentItem and asks handler to move the pager. Tapping a row opens one of
 * two detail screens, chosen by the article's static_tpl.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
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
import com.example.pet.customview.MyViewPager;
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
 * 资讯页面
 *
 */
public class NewsActivity extends BaseActivity implements XListView.IXListViewListener{
	


	/**
	 * Loading label that covers the screen while the first requests run; setViewData, NO_MORE and
	 * NET_FAILED hide it.
	 */
	private TextView tip;
	private XListView listview;
	private ArticleAdapter adapter;
	/**
	 * Stays null until the first article response arrives. List row position p maps to
	 * article.get(p - 2).
	 */
	private List<Article> article;
	/**
	 * One inflated vpitem view per ad, in the same order as ad, so page i shows ad.get(i).
	 */
	private List<View> list1;
	private MyViewPager view_pager;
	private MyAdapter ADadapter;
	private View item;
	private LayoutInflater inflater;
	private Thread thread;
	private Thread thread1;
	/**
	 * Holds the image view of whichever page was instantiated last; each instantiateItem call
	 * reassigns it.
	 */
	private ImageView image;
	/**
	 * Assigned only in mHandler on the main thread. ScrollTask reads its size on the scheduler
	 * thread.
	 */
	private List<Ad> ad;
	
	/**
	 * ScrollTask advances this modulo ad.size(), so with 3 ads it runs 1, 2, 0, 1 from the start
	 * value 0.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Moves the pager on the main thread. Its messages carry no data, so it reads currentItem when
	 * it handles each one.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);
		};
	};

	/**
	 * Message codes for mHandler: ads parsed, articles parsed, parser returned null, and request
	 * or parsing threw.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		
		initViewListener();

		// A result of -1 from getAPNType means no network. Only a toast is shown, no request
		// starts, and the list and pager stay empty until a refresh.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Making the tip as tall as the screen, with centered text, turns it into a full-page
			// loading screen until mHandler hides it.
			int screenHeight = this.getWindowManager().getDefaultDisplay()
					.getHeight();
			tip.setHeight(screenHeight);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();

		}// else

	}// onCreate

	

	@Override
	protected void onStart() {
		/**
		 * onStart后定时滚动
		 */
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First scroll after one second, then every five seconds. Each start creates a new
		// executor because onStop shuts the old one down, and a shut-down executor rejects new
		// tasks.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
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
		listview = (XListView) findViewById(R.id.listview);
		// Adding the header before any adapter is set meets the rule that older ListView versions
		// enforce.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		
		view_pager = (MyViewPager) findViewById(R.id.view_pager);

	}

	@Override
	protected void initViewListener() {


		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					 AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				    
				// 文章详情页面传值显示到文章页面
				if(article.get(position - 2).getStatic_tpl().equals(""))
				{
				    // An empty static_tpl picks the plain detail screen. Extras are built with ""
				    // + value, so a null field arrives as the text "null". Position 2 maps to
				    // article index 0.
				    Intent intent = new Intent(NewsActivity.this,
				    	    ArticleDetailActivity.class);
				    intent.putExtra("article_title",
				   		    "" + article.get(position - 2).getArticle_title());
				   intent.putExtra("article_content",
				   		    "" + article.get(position - 2).getArticle_content());
				   intent.putExtra("article_pic",
				   		    "" + article.get(position - 2).getArticle_pic());
				   startActivity(intent);
				 } else {
				    // 页面模板文章详情
				    Intent intent = new Intent(NewsActivity.this,
				    	    NewArticleDetailActivity.class);
				    // A non-empty static_tpl sends the same three extras to the template-based
				    // detail screen.
				    intent.putExtra("article_title",
				    		    "" + article.get(position - 2).getArticle_title());
				    intent.putExtra("article_content",
				    		    "" + article.get(position - 2).getArticle_content());
				    intent.putExtra("article_pic",
				    		    "" + article.get(position - 2).getArticle_pic());
				   
				    startActivity(intent);
					
				  }
				     
			}

		});

		// Sends XListView's onRefresh and onLoadMore callbacks to this activity.
		listview.setXListViewListener(NewsActivity.this);
	}

	/**
	 * 请求网络
	 */
	protected void callNetData() {

		// Checked again here because onRefresh calls this directly. The two threads run
		// independently, so ads and articles may be handled in either order.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}

	}

	/**
	 * Builds a new ArticleAdapter over the current article list on every call, so a refresh
	 * replaces the rows instead of appending to them. Runs only from mHandler, on the main thread.
	 */
	protected void setViewData() {
		adapter = new ArticleAdapter(NewsActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);

	}

	/**
	 * This runs off the main thread. It only posts the parsed ads with a code, and mHandler stores
	 * them in ad and does all view work on the main thread.
	 */
	Runnable runnable = new Runnable() {
		
		public void run() {

			

			try {

				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=8";

				String result = HttpUtils.getJsonContent(PATH);
				
				System.out.println("+++++++"+result);

				List<Ad> parsed = JsonTools.getAd(result);

				// A null parse result is reported as NO_MORE. An empty list still counts as
				// success and gives a pager with zero pages.
				if (parsed != null) {
					Message msg = new Message();

					msg.what = SUCEESS;

					msg.obj = parsed;

					mHandler.sendMessage(msg);

				} else {
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				// Any exception from the request or from parsing ends up here as NET_FAILED.
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	/**
	 * Same flow for articles: a parsed list goes out as SUCEESS1, a null result as NO_MORE, and
	 * any exception as NET_FAILED. Only mHandler assigns article.
	 */
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {

			try {

				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=10";

				String result1 = HttpUtils.getJsonContent(PATH1);

				System.out.println("-------"+result1);
				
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
	 * Created on the main thread, so every message from both workers is handled there. It is the
	 * only place that assigns ad and article.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// Rebuilding the page views and the adapter for each response keeps list1 the same
				// length and order as ad, which instantiateItem relies on.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(NewsActivity.this);

				// 每条广告对应一页
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					
					list1.add(item);
				}
			
				ADadapter = new MyAdapter(NewsActivity.this, list1);

				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();

				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表

				setViewData();

				break;

			case NO_MORE:
				Toast.makeText(NewsActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();

				// Hiding tip on empty or failed results keeps the loading screen from staying up
				// when no list arrives.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(NewsActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();

				tip.setVisibility(View.GONE);
				break;

			}
		}
	};

	/**
	 * 刷新固定在该页面的ViewPager标签
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;

		/**
		 * The ImageLoader gets the application context. The page views in list are used as given,
		 * one per ad index.
		 */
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
			// The same view from mList is detached here and attached again later by
			// instantiateItem, so pages are reused, not inflated again.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Works because instantiateItem returns the page view itself as the key object.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each call rebinds the click listener and reloads the image for this position,
			// reading ad at the same index as mList.
			View view = mList.get(position);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(NewsActivity.this,
							ViewPagerActivity.class);
					// ad is read at tap time, so the URL comes from whatever list is current then.
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(intent);

				}
			});

		
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image, true);
			System.out.println("得到的图片-----"+image);
			// Removing first means the add never hits a view that still has this parent; adding a
			// view that already has a parent throws IllegalStateException.
			container.removeView(mList.get(position));

			container.addView(mList.get(position));
			return mList.get(position);

		}
		

	}
	
	/**
	 * 定时滚动广告图片
	 *
	 */

	private class ScrollTask implements Runnable {

		/**
		 * Runs on the scheduler thread and only works out the next index; handler moves the pager
		 * on the main thread.
		 */
		public void run() {
		    synchronized (view_pager) {
		    	System.out.println("currentItem: " + currentItem);
			// 广告尚未加载时跳过，避免异常终止定时任务
			if (ad == null || ad.isEmpty()) {
				return;
			}
			// With 3 ads and currentItem at 2, (2 + 1) % 3 gives 0, wrapping back to the first
			// page.
			currentItem = (currentItem + 1)%ad.size();
			handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
		    }
		}
	
	}	
	/**
	 * Starts new requests and returns at once. The refresh indicator stops before the data
	 * arrives, and the rows are replaced later when SUCEESS1 is handled.
	 */
	@Override
	public void onRefresh() {
		callNetData();
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		listview.stopRefresh();

	}

	/**
	 * Does nothing, so reaching the end of the list loads no further articles.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	
}// class
