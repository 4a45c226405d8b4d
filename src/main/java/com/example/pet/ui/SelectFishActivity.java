/*
 * Drives a screen that pairs a rotating ad pager with an article list supporting pull-to-refresh,
 * loading both over HTTP as JSON. callNetData launches two worker threads whose results come back
 * to mHandler as message codes. On the main thread, mHandler swaps in the new ad or article list
 * and builds a fresh adapter for it. Between onStart and onStop, a single-thread scheduler runs
 * ScrollTask, which steps currentItem and asks handler to turn the pager. Page and row taps start
 * other activities, passing fields read from the lists by index.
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

public class SelectFishActivity extends BaseActivity implements XListView.IXListViewListener {
	private TextView tip;
	private XListView listview;
	/**
	 * Latest ad list, null before the first successful ad response. Page i of the pager is built
	 * for ad i, which ScrollTask's modulo and the page click listeners rely on.
	 */
	private List<Ad> ad;
	/**
	 * Latest article list, null until the article request succeeds. Row click handling reads it at
	 * position minus two.
	 */
	private List<Article> article;
	private ViewPager view_pager;
	private LayoutInflater inflater;
	private List<View> list1;
	private ImageView image;
	private MyAdapter ADadapter;
	private View item;
	private ArticleAdapter adapter;
	private Thread thread;
	private Thread thread1;
	/**
	 * Next pager index. The scheduler thread writes it in ScrollTask, and the main thread reads it
	 * in handler.
	 */
	private int currentItem = 0;
	/**
	 * Replaced on every onStart and shut down on every onStop, since a shut-down executor cannot
	 * be reused.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);	
		initView();
		initViewListener();
			
		// getAPNType returning -1 counts as offline: only a toast is shown and neither request
		// starts.
		if(-1 == Constant.getAPNType(SelectFishActivity.this)) {
			Toast.makeText(SelectFishActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {	
			// Sizing the tip to the display height makes it fill the screen while loading.
			// setViewData, NO_MORE and NET_FAILED each set it to GONE.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}	
	}
	 
	@Override
	protected void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
        // After an initial 1 second delay, ScrollTask fires every 5 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);  
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// Ends the auto-scroll while the screen is stopped.
		scheduledExecutorService.shutdown();  
		super.onStop();
	}
	
	/**
	 * Executes off the main thread, so it changes no view directly. It stores the next index and
	 * posts a message for handler to act on.
	 */
	private class ScrollTask implements Runnable {
		
		public void run() {
			synchronized (view_pager) {
		        System.out.println("currentItem: " + currentItem);  
		        // 广告数据未加载时跳过本次滚动
		        if (ad == null || ad.isEmpty()) {
		        	return;
		        }
		        // Wraps the page index back to 0 after the last ad. With 3 ads it runs 1, 2, 0.
		        currentItem = (currentItem + 1) % ad.size();
		        handler.obtainMessage().sendToTarget();  
		    }  
		}
    }
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {;  
        public void handleMessage(android.os.Message msg) {  
            view_pager.setCurrentItem(currentItem);  
        }  
	};
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void initView() {
		tip = (TextView)findViewById(R.id.tip);
		listview = (XListView)findViewById(R.id.listview);
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager)findViewById(R.id.view_pager);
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
				// Articles start at list row 2 because two rows come before them, one being the
				// head_view added in initView. An empty static_tpl opens
				// ArticleDetailActivity, any other value NewArticleDetailActivity.
				if(article.get(position-2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(SelectFishActivity.this, ArticleDetailActivity.class);	
					// Appending "" means a null field is passed as the string "null" rather than a
					// null extra.
					intent.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					intent.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					intent.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					startActivity(intent);
				} else {
					Intent int1 = new Intent(SelectFishActivity.this, NewArticleDetailActivity.class);
					int1.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					int1.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					int1.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					startActivity(int1);
				}
			}
		});
		// Routes the list's refresh and load-more gestures to onRefresh and onLoadMore.
		listview.setXListViewListener(this);
	}
	
	/**
	 * Codes read by mHandler. NO_MORE and NET_FAILED are sent by both requests, so the toast does
	 * not say which request failed.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	 
	 //此方法负责在子线程中进行 网络访问
	 Runnable runnable = new Runnable() {							
			@Override		
			public void run() {
				
            try{
					
                	String PATH = "http://www.pet-api.example/API/?method=getAdType&type=9";
					
					// The blocking fetch runs on the worker thread from callNetData. A null parse
					// gives NO_MORE and any exception gives NET_FAILED, and neither changes ad.
					String result = HttpUtils.getJsonContent(PATH);
					System.out.println("+++++++"+result);
					List<Ad> parsed = JsonTools.getAd(result);
					
					
					if(parsed != null)	{
						Message msg = new Message();
						msg.what = SUCEESS;
						msg.obj = parsed;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessage(NO_MORE);//没有更多....
					}
				}catch(Exception e)	{
					mHandler.sendEmptyMessage(NET_FAILED);
				}
			}
		};
		
	 	Runnable runnable1 = new Runnable() {							
		@Override		
		public void run() {
			try{
				// The article request follows the same success and failure paths, reporting
				// success as SUCEESS1. Its arrival order relative to the ad result is not fixed.
				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=3&id=111";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);			
				List<Article> parsed = JsonTools.getArticle(result1);				
				if(parsed != null)	{
					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(NO_MORE);
				}
			}catch(Exception e)	{
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
 	};
 	
	private   @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				// Assigned only here, on the main thread, so ScrollTask and the click listeners
				// see a list that the worker thread no longer touches.
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// 处理adapter上的数据
					list1 = new ArrayList<View>();
					inflater = LayoutInflater.from(SelectFishActivity.this);
					for (int i = 0; i < ad.size(); i++) {
						item = inflater.inflate(R.layout.vpitem,null);
						list1.add(item);
					}
					ADadapter = new MyAdapter(SelectFishActivity.this,list1);
					view_pager.setAdapter(ADadapter);
					ADadapter.notifyDataSetChanged();
					break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				
				setViewData();
				break;
			case NO_MORE:Toast.makeText(SelectFishActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:Toast.makeText(SelectFishActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
		
	 private class MyAdapter extends PagerAdapter {

			private List<View> mList;
			private Context mContext;
			/**
			 * Each adapter keeps its own loader, created from the application context in the
			 * constructor.
			 */
			private ImageLoader imageLoader;
			public MyAdapter(Context mContext,List<View> list) {
				this.mContext = mContext.getApplicationContext();
				imageLoader = new ImageLoader(this.mContext);
				this.mList = list;
			}
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(mList.get(position));
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// True only when the object is the view itself, matching what instantiateItem
				// returns.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				View view = mList.get(position);
				// position is captured, so a tap on page i opens ad i's address from whatever ad
				// list is current at that moment.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(SelectFishActivity.this, ViewPagerActivity.class);
						intent.putExtra("url", ad.get(position).getAdurl());
						System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
						startActivity(intent);
					}
				});

				image = (ImageView)view.findViewById(R.id.image);
				imageLoader.displayImage(ad.get(position).getImgurl(),image, true);
				System.out.println("得到的图片-----"+image+"");
				// Detaching the view before adding it stops a re-instantiated page from being
				// added to the container a second time.
				container.removeView(mList.get(position));
				container.addView(mList.get(position));
				
				return mList.get(position);
			}
			
		}
	@Override
	protected void callNetData() {
		if(-1 == Constant.getAPNType(SelectFishActivity.this)) {
			Toast.makeText(SelectFishActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Starts both requests concurrently without joining them. Results are applied
			// independently through mHandler.
			thread=new Thread(runnable);
			thread.start();
			thread1=new Thread(runnable1);
			thread1.start();
		}

	}

	@Override
	protected void setViewData() {	
		adapter = new ArticleAdapter(this,article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// The threads are only started here, so stopRefresh ends the refresh indicator
		// immediately. New articles appear later when setViewData swaps the adapter.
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
