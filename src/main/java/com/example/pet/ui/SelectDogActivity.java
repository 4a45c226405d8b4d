/*
 * Shows a screen with an auto-advancing ad pager above a pull-to-refresh article list, both filled
 * from two HTTP JSON requests. callNetData starts one thread per request. Each thread posts its
 * parsed list, or a failure code, to mHandler. On the main thread, mHandler stores the list in ad
 * or article and rebuilds the matching adapter. While the screen is started, a scheduled
 * ScrollTask advances currentItem through the ads and posts to handler, which turns the pager.
 * Tapping a page or a row opens another screen with values taken from the list at that index.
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

public class SelectDogActivity extends BaseActivity implements XListView.IXListViewListener {
	private TextView tip;
	private XListView listview;
	/**
	 * Ad list from the latest successful ad request, null until then. Its indices match the pager
	 * pages, because mHandler builds one page view per ad. ScrollTask and the page click listeners
	 * both index into it.
	 */
	private List<Ad> ad;
	/**
	 * Article list from the latest article request, null until the first one succeeds. setViewData
	 * builds the list adapter over it, and the row click handler reads it at position minus two.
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
	 * Each MyAdapter constructor sets this field, so every ad load replaces it with a new loader
	 * bound to the application context.
	 */
	private ImageLoader imageLoader;
	/**
	 * Index of the pager page to show next. ScrollTask writes it on the executor thread and
	 * handler reads it on the main thread.
	 */
	private int currentItem = 0;
	/**
	 * Created in onStart and shut down in onStop, so each visible period gets its own executor. A
	 * shut-down executor accepts no new tasks.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);	
		// Views must be looked up before initViewListener attaches listeners to them.
		initView();
		initViewListener();
		
		// A result of -1 from getAPNType is treated as no network: a toast is shown and no request
		// is started.
		if(-1 == Constant.getAPNType(SelectDogActivity.this)) {
			Toast.makeText(SelectDogActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {	
			// The tip is stretched to the full display height and centred, so it covers the screen
			// until setViewData, NO_MORE or NET_FAILED hides it.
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
        // The first tick comes 1 second after start and then one every 5 seconds, each advancing
        // the pager by one page.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);  
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// Stops further ticks while the screen is not visible. onStart creates a fresh executor on
		// return.
		scheduledExecutorService.shutdown();  
		super.onStop();
	}
	
	/**
	 * Runs on the executor thread, so it only updates currentItem and posts an empty message. The
	 * page change itself happens in handler on the main thread.
	 */
	private class ScrollTask implements Runnable {
		
		public void run() {
			synchronized (view_pager) {
		        System.out.println("currentItem: " + currentItem);  
		        // 广告数据未加载时跳过本次滚动
		        if (ad == null || ad.isEmpty()) {
		        	return;
		        }
		        // Cycles the page index through 0..ad.size()-1. With 4 ads it goes 1, 2, 3, 0.
		        currentItem = (currentItem + 1) % ad.size();
		        handler.obtainMessage().sendToTarget();  
		    }  
		}
    }
	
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
				// The first two list rows are not articles (the head_view from initView is one of
				// them), so row 2 maps to article 0. An empty static_tpl opens
				// ArticleDetailActivity, any other value NewArticleDetailActivity.
				if(article.get(position-2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(SelectDogActivity.this, ArticleDetailActivity.class);
					// Concatenating with "" turns a null field into the text "null", so the extra
					// is never null.
					intent.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					intent.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					intent.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					startActivity(intent);
				} else {
					Intent int1 = new Intent(SelectDogActivity.this, NewArticleDetailActivity.class);
					int1.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					int1.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					int1.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					
					startActivity(int1);
				}
			}
		});
		// The list's pull-to-refresh and load-more callbacks go to onRefresh and onLoadMore below.
		listview.setXListViewListener(this);
	}
	
	/**
	 * Message codes for mHandler: the ad list, the article list, a null parse result from either
	 * request, and an exception from either request.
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
					
					// Runs on a thread started by callNetData, which keeps the blocking HTTP call
					// off the main thread. A null parse sends NO_MORE and any exception sends
					// NET_FAILED; both only toast and hide the tip, leaving ad unchanged.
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
	 	/**
	 	 * Same flow as the ad request, but for articles, and its result arrives as SUCEESS1.
	 	 * Because both threads run at once, it may reach mHandler before or after the ad result.
	 	 */
	 	Runnable runnable1 = new Runnable() {							
		@Override		
		public void run() {
			try{
				String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=3&id=110";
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
	/**
	 * Created on the main thread, so handleMessage runs there. It is the only place where ad and
	 * article are replaced; the loader threads never touch views.
	 */
	private  @SuppressLint("HandlerLeak") Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// 处理adapter上的数据
				try {
					// Builds one vpitem view per ad, so page i shows ad i. A new MyAdapter is set
					// each time, which drops the previous page views.
					list1 = new ArrayList<View>();
					inflater = LayoutInflater.from(SelectDogActivity.this);
					for (int i = 0; i < ad.size(); i++) {
						item = inflater.inflate(R.layout.vpitem,null);
						list1.add(item);
					}
					ADadapter = new MyAdapter(SelectDogActivity.this,list1);
					view_pager.setAdapter(ADadapter);
					ADadapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				
				setViewData();
				break;
			case NO_MORE:Toast.makeText(SelectDogActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:Toast.makeText(SelectDogActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	 /**
	  * Serves the prebuilt views as pages. instantiateItem returns the view itself, which is why
	  * isViewFromObject compares by identity.
	  */
	 private class MyAdapter extends PagerAdapter {

			private List<View> mList;
			public MyAdapter(Context mContext,List<View> list) {
				Context ctx = mContext.getApplicationContext();
				this.mList = list;
				imageLoader = new ImageLoader(ctx);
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
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// The listener captures position, so a tap on page i reads ad i from the current
				// ad list at tap time.
				View view = mList.get(position);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(SelectDogActivity.this, ViewPagerActivity.class);
						intent.putExtra("url", ad.get(position).getAdurl());
						System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
						startActivity(intent);
					}
				});
				image = (ImageView)view.findViewById(R.id.image);
				imageLoader.displayImage(ad.get(position).getImgurl(),image, true);
				System.out.println("得到的图片-----"+image+"");
				// Removing the view first keeps a page that is instantiated again from being added
				// to the container twice.
				container.removeView(mList.get(position));
				container.addView(mList.get(position));
				return mList.get(position);
			}
			
		}
	@Override
	protected void callNetData() {
		if(-1 == Constant.getAPNType(SelectDogActivity.this)) {
			Toast.makeText(SelectDogActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Both requests run in parallel on plain threads and nothing waits for them; each
			// result is handled on its own when it arrives.
			thread=new Thread(runnable);
			thread.start();
			thread1=new Thread(runnable1);
			thread1.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// callNetData only starts the threads, so stopRefresh runs right away, before new data
		// arrives. The adapter is replaced later, in setViewData.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {;  
        public void handleMessage(android.os.Message msg) {  
            view_pager.setCurrentItem(currentItem);  
        }  
	};
}
