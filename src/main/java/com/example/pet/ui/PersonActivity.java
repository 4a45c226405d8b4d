/*
 * Shows a scrolling ad carousel above a pull-to-refresh article list. onCreate and onRefresh both
 * call callNetData, which starts two worker threads; each fetches JSON, parses it and posts the
 * parsed list to mHandler, which stores it in ad or article on the main thread and rebuilds the
 * pager or list adapter. A single-thread scheduler, started in onStart and shut down in onStop,
 * runs ScrollTask every five seconds. ScrollTask advances currentItem modulo the ad count and
 * posts to handler, so the page change happens on the main thread. The tip view covers the screen
 * while loading and is hidden once articles arrive or a failure message is handled.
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

public class PersonActivity extends BaseActivity implements 
	                                XListView.IXListViewListener{
	private XListView listview;
	private ArticleAdapter adapter;
	private Thread thread,thread1;
	// 消息标记
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private List<Article> article;
	private ViewPager view_pager;
	private List<Ad> ad;
	private TextView tip;
		/*****************viewpager**************************/
	
	private MyAdapter ADadapter;
	private View item;
	private LayoutInflater inflater;
	private List<View> list1;
	private ImageView image;
	/**
	 * Index of the page the carousel moves to next; ScrollTask writes it on the scheduler thread
	 * and handler reads it on the main thread.
	 */
	private int currentItem = 0;
	/**
	 * A new executor is created in each onStart and shut down in each onStop, so the carousel only
	 * advances while the activity is visible.
	 */
	private  ScheduledExecutorService scheduledExecutorService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// Constant.getAPNType returning -1 is treated as no network; in that case only a toast is
		// shown and nothing is fetched.
		if (-1 == Constant.getAPNType(this)) {
			Toast toast = Toast.makeText(this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// The tip is stretched to the full display height and centred so it fills the screen
			// as a loading placeholder until a handler message hides it.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(TextView.VISIBLE);
			callNetData();
			}
		
	}
	
	
	protected void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
        // The first tick comes after 1 second, then one every 5 seconds, until the executor is
        // shut down.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);  
        super.onStart();  
	}
	protected void onStop() {
		// shutdown stops further ticks; a shut-down executor cannot be restarted, which is why
		// onStart builds a fresh one each time.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {
		tip=(TextView) findViewById(R.id.tip);
		listview=(XListView) findViewById(R.id.listview);
		// Adding this header shifts the data rows down, so the click handler maps list position p
		// to article index p - 2; for example, position 2 is article 0.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager=(ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				
				// An empty static template field opens ArticleDetailActivity, and any other value
				// opens NewArticleDetailActivity. Both receive title, content and picture as
				// strings, and the + "" turns a null field into the text "null".
				if (article.get(position - 2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(PersonActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_title",article.get(position - 2)
							.getArticle_title() + "");
					intent.putExtra("article_content",article.get(position - 2)
							.getArticle_content() + "");
					intent.putExtra("article_pic", article.get(position - 2)
							.getArticle_pic() + "");
					startActivity(intent);
				} else {
					Intent intent = new Intent(PersonActivity.this,
							NewArticleDetailActivity.class);
					intent.putExtra("article_title",article.get(position - 2)
							.getArticle_title() + "");
					intent.putExtra("article_content",article.get(position - 2)
							.getArticle_content() + "");
					intent.putExtra("article_pic", article.get(position - 2)
							.getArticle_pic() + "");
					startActivity(intent);
				}
			}
            
		});
	
		// Routes the list's pull-down and load-more gestures to onRefresh and onLoadMore below.
		listview.setXListViewListener(this);

	}
	
	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast toast = Toast.makeText(this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			/**开启线程*/
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
          
	}
	/**
	 * Fetches the ad list. A null parse result sends NO_MORE, and any exception, including a
	 * network timeout, sends NET_FAILED.
	 */
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			try {
				String PATH = "http://api.pet.example/API/?method=getAdType&type=8";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				// The handler stores the list from msg.obj in the field on the main thread.
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					//加载成功
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				} else {
					//没有更多
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				//网络请求超时
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	
	/**
	 * Mirrors runnable for the article list, replying with SUCEESS1 instead of SUCEESS.
	 */
	Runnable runnable1=new Runnable() {
		
		@Override
		public void run() {
			try {
				String PATH1 = "http://api.pet.example/API/?method=getArticle&type=12";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------"+result1);
				List<Article> parsed = JsonTools.getArticle(result1);
				if (parsed != null) {
					//加载成功
					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				} else {
					//没有更多
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				//网络请求超时
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:		
				    ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				    // One vpitem view is inflated per ad, so pager page i pairs with ad.get(i);
				    // every successful fetch replaces the view list and the adapter.
				    list1 = new ArrayList<View>();
					inflater = LayoutInflater.from(PersonActivity.this);
					for (int i = 0; i < ad.size(); ++i) {
						item = inflater.inflate(R.layout.vpitem, null);
						list1.add(item);
					}
					
					ADadapter = new MyAdapter(PersonActivity.this, list1);
					view_pager.setAdapter(ADadapter);
					ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:	
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(PersonActivity.this,"没有更多！",Toast.LENGTH_SHORT).show();
				// Both failure cases hide the tip so the screen is not left covered by the loading
				// placeholder.
				tip.setVisibility(View.GONE);
				break;
			
			case NET_FAILED:
				Toast.makeText(PersonActivity.this,"网络请求超时！",Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			
			}
		}
	};
	
	@Override
	protected void setViewData() {
		// Each call builds a new ArticleAdapter from the latest article list instead of updating
		// the previous one.
		adapter = new ArticleAdapter(this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(TextView.GONE);
	}
	
	@Override
	public void onRefresh() {
		//下拉刷新
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		//	上拉加载更多
	}   
	
	/**
	 * Serves the pre-inflated views from mList, binding each one to the ad at the same position;
	 * isViewFromObject can compare by identity because instantiateItem returns the view itself as
	 * the key.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;

		private List<View> mList;
		private ImageLoader imageLoader;
		
		public MyAdapter(Context context, List<View> list) {
			super();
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
			// Detaches the page's view from the pager; the view stays in mList and is added again
			// when that page is instantiated.
			container.removeView(mList.get(position));
		}

		@Override
			public boolean isViewFromObject(View arg0, Object arg1) {

				return arg0 == arg1;

			}

		@Override
		public Object instantiateItem(final ViewGroup container,
				final int position) {
			View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clicking a page opens ViewPagerActivity with that ad's url as an extra;
					// position is captured when the page is instantiated.
					Intent intent=new Intent(PersonActivity.this,ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			
			image=(ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image, true);
			System.out.println("得到的图片-----"+image);
			// The same view object is reused for a page, and addView throws IllegalStateException
			// for a child that still has a parent, so the view is removed before it is added.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}

	}  
	
	/**
	 * Runs on the scheduler thread, so it only computes the next index and leaves the pager change
	 * to handler on the main thread.
	 */
	private class ScrollTask implements Runnable {  
        
        public void run() {  
            synchronized (view_pager) {  
                // 广告数据未加载时跳过
                if (ad == null || ad.isEmpty()) {
                    return;
                }
                System.out.println("currentItem: " + currentItem);  
                // Wraps around: with 3 ads, currentItem goes 0, 1, 2, then back to 0.
                currentItem = (currentItem + 1) % ad.size();  
                handler.obtainMessage().sendToTarget();  
            }  
        }  
        
    } 
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() { 
              
        public void handleMessage(android.os.Message msg) {                 
            // Runs on the main thread, where the pager may be touched, and moves it to the page
            // ScrollTask chose.
            view_pager.setCurrentItem(currentItem); 
        };  
    };
	
}
