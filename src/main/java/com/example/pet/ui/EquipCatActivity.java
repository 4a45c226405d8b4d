/*
 * Pairs a rotating ad banner with an article list. On create, and again on each pull-to-refresh,
 * callNetData starts one thread for the ad feed and one for the article feed (id=127). Results
 * travel as messages to mHandler, which stores ad or article on the main thread and sets the pager
 * or list adapter. From onStart to onStop, a scheduled ScrollTask steps currentItem through the
 * ads every five seconds and has handler show that page.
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

public class EquipCatActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView listview;
	private ViewPager view_pager;
	private TextView tip;
	private LayoutInflater  inflater;
	private ArticleAdapter adapter;

	private List<View> list1;
	private View item;
	private List<Ad> ad;
	private ImageView image;
	
	// 当前轮播页
		private int currentItem  = 0;		
		// 定时任务
		private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Values of Message.what used between the fetch threads and mHandler. Only SUCEESS and
	 * SUCEESS1 carry a list in obj.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;

	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;


	private Thread thread;
	private Thread thread1;
	/**
	 * Recreated whenever mHandler receives a new ad list.
	 */
	private MyAdapter ADadapter;
	private List<Article> article;



	/**
	 * Moves the pager to currentItem. It runs on the main thread because ScrollTask runs on the
	 * executor's thread and cannot touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			view_pager.setCurrentItem(currentItem);		
		}

	};

	/**
	 * Runs on a worker thread and hands the parsed ads to mHandler, which stores them in ad on the
	 * main thread. A null parse reports NO_MORE, and any exception reports NET_FAILED.
	 */
	Runnable runnable=new Runnable() {

		@Override
		public void run() {
			try {
				String PATH = "http://www.api-host.example/API/?method=getAdType&type=11";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				List<Ad> parsed = JsonTools.getAd(result);
				 
				if(parsed!=null){
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);					
				}else{					
					mHandler.sendEmptyMessage(NO_MORE);
				}								
			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	
	/**
	 * Article counterpart of runnable. A non-null parse goes to SUCEESS1, a null parse to NO_MORE,
	 * and any exception to NET_FAILED.
	 */
	Runnable runnable1=new Runnable() {

		@Override
		public void run() {
			try {
				String PATH1 = "http://www.api-host.example/API/?method=getArticle&type=4&id=127";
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
	 * Runs on the main thread and applies results from either worker thread. NO_MORE and
	 * NET_FAILED both hide tip after the toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表

				// Builds one vpitem view per ad. For example, 4 ads give 4 pages, and page 2 pairs
				// with ad.get(2).
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(EquipCatActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(EquipCatActivity.this, list1);
				view_pager.setAdapter(ADadapter);

				ADadapter.notifyDataSetChanged();

				break;
				
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;

			case NO_MORE:				
				Toast.makeText(EquipCatActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;

			case NET_FAILED:				
				Toast.makeText(EquipCatActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Serves the pre-built views in mList, and fills and wires each one from the ad at the same
	 * index. ImageLoader gets the application context.
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;
		
		public MyAdapter(Context context, List<View> list) {
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mList = list;
		}

		public int getCount() {
			return mList.size();
		}

		/**
		 * The view is only detached; mList still owns it for later reuse.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		public boolean isViewFromObject(View arg0, Object arg1) {

			// The key returned by instantiateItem is the view itself, so identity comparison
			// matches a page to its view.
			return arg0 == arg1;
		}

		public Object instantiateItem(ViewGroup container, int position) {

			final View view = mList.get(position);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent i=new Intent(EquipCatActivity.this,ViewPagerActivity.class);
					// Looks up ad by the page position at click time to pick the url for
					// ViewPagerActivity.
					i.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(i);
				}
			});
			image=(ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----"+image);
			// The view is detached first so addView does not fail when the view is still attached.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));

			return mList.get(position);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// -1 from getAPNType counts as no network: a toast is shown, the tip stays hidden and no
		// threads start.
		if (-1 == Constant.getAPNType(EquipCatActivity.this)) {
			Toast.makeText(EquipCatActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// tip is stretched to the screen height and centred as a loading cover.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}
	@Override
	protected void onStart() {
		// 当Activity显示出来后，每五秒切换一次图片显示
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				// Ticks start after 1 second and repeat every 5 seconds. onStop shuts this
				// executor down, so onStart must create a fresh one.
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
		tip = (TextView)findViewById(R.id.tip);
		listview = (XListView)findViewById(R.id.listview);
		// Added before any adapter is set in setViewData, as older ListView versions require.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager)findViewById(R.id.view_pager);	
	
	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}

				// position includes the header rows, so position-2 indexes article. An empty static_tpl
				// opens ArticleDetailActivity, any other value NewArticleDetailActivity.
				if(article.get(position-2).getStatic_tpl().equals("")){
					Intent intent = new Intent(EquipCatActivity.this, ArticleDetailActivity.class);
					// String concatenation turns a null value into the text "null" rather than a
					// missing extra.
					intent.putExtra("article_title", ""+article.get(position-2).getArticle_title());
					intent.putExtra("article_content", ""+article.get(position-2).getArticle_content());
					intent.putExtra("article_pic", ""+article.get(position-2).getArticle_pic());
					startActivity(intent);
					
				
				} else {
					Intent intent = new Intent(EquipCatActivity.this, NewArticleDetailActivity.class);
					intent.putExtra("article_title", ""+article.get(position-2).getArticle_title());
					intent.putExtra("article_content", ""+article.get(position-2).getArticle_content());
					intent.putExtra("article_pic", ""+article.get(position-2).getArticle_pic());
					startActivity(intent);	
					
				}
										
			}
		});	
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(EquipCatActivity.this)) {
			Toast.makeText(EquipCatActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Two separate threads, so the banner and the list fill in whichever order their
			// responses finish.
			thread = new Thread(runnable);
			thread.start();

			thread1 = new Thread(runnable1);
			thread1.start();
		}
		
	}

	@Override
	protected void setViewData() {
		// Each article list gets a fresh adapter, and the loading tip is hidden afterwards.
		adapter = new ArticleAdapter(EquipCatActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
		
	}

	@Override
	public void onRefresh() {
		// The fetch is asynchronous, so stopRefresh ends the refresh indicator before new articles
		// arrive.
		callNetData();
		if (adapter != null) {
			 adapter.notifyDataSetChanged();
		}
		 listview.stopRefresh();
	}
	/**
	 * No paging is done; this callback is intentionally empty.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);				
				// ads may not be loaded yet; skip this tick instead of killing the task
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Wraps to page 0 after the last ad: with 2 ads, 0 goes to 1, then back to 0.
				currentItem = (currentItem + 1) % ad.size();
				// Sends an empty message; handler reads currentItem when it runs on the main
				// thread.
				handler.obtainMessage().sendToTarget();				
			}
		}
	}
	
}
