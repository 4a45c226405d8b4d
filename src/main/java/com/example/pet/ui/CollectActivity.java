/*
 * Shows an article list under a header with a self-rotating ad pager. onCreate checks
 * connectivity, stretches the tip view over the screen as a loading cover, and callNetData starts
 * two worker threads, one for ads and one for articles. Each thread reports to mHandler on the
 * main thread with a message code. Ad results build one pager page per ad, and article results
 * bind ArticleAdapter; either failure code hides the tip. Between onStart and onStop a scheduler
 * runs ScrollTask, which advances the shared currentItem over the ad list and asks handler to move
 * the pager.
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

public class CollectActivity extends BaseActivity implements XListView.IXListViewListener {
	private LayoutInflater inflater;
	private XListView listview; 
	private TextView tip;
	private List<Article> article;
	private ArticleAdapter adapter;
	private Thread articleThread;
	private Thread thread;
	/**
	 * Message codes for mHandler: SUCEESS carries the ad list, SUCEESS1 the article list, NO_MORE
	 * means either parser returned null, and NET_FAILED means either request threw.
	 */
	protected static final int SUCEESS = 0;
	protected static final int NET_FAILED = 3;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	//广告位部分
	private ViewPager view_pager;
	/**
	 * Holds one inflated page per ad, index-aligned with ad, so page i shows ad i.
	 */
	private List<View> list1;
	/**
	 * Stays null until the first ad response. It is replaced on the main thread and read by
	 * MyAdapter and by ScrollTask on the scheduler thread.
	 */
	private List<Ad> ad;
	private ImageView image;
	private MyAdapter ADadapter;
	private View item;
	/**
	 * Written by ScrollTask on the scheduler thread and read by handler on the main thread.
	 */
	private int currentItem = 0;// 当前图片的索引号
	/**
	 * A new executor is made in each onStart because onStop shuts the previous one down, and a
	 * shut-down executor rejects new tasks.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		final int net = Constant.getAPNType(CollectActivity.this);
		// A value of -1 is treated as no connection: only a toast is shown, the tip stays hidden
		// and nothing is requested.
		if (-1 == net) {
			Toast.makeText(CollectActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
			// The tip is given the full display height so it covers the list until a handler case
			// or setViewData hides it.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);		
			callNetData();
		}
		
	}
	@Override
	protected void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 1 second and the rest every 5 seconds; ticks before any ad
		// has arrived return early.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}
	@Override
	protected void onStop() {
		scheduledExecutorService.shutdown();
		super.onStop();
	}
	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header is added here, before setViewData sets an adapter. Together with the list's
		// own refresh row, it moves data rows to position 2 and beyond.
		listview.addHeaderView(LayoutInflater.from(CollectActivity.this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		
	}
	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// Example: tapping position 5 opens article 3. An empty static_tpl opens
				// ArticleDetailActivity, anything else opens NewArticleDetailActivity, and both
				// receive the same three extras. Because of the +"" concatenation, a null field
				// arrives as the text "null".
				if(article.get(position-2).getStatic_tpl().equals("")){
					Intent intent = new Intent(CollectActivity.this,ArticleDetailActivity.class);
					intent.putExtra("article_title", (article.get(position-2).getArticle_title())+"");
					intent.putExtra("article_content", (article.get(position-2).getArticle_content())+"");
					intent.putExtra("article_pic", (article.get(position-2).getArticle_pic())+"");
					startActivity(intent);
				} else {
						Intent intent = new Intent(CollectActivity.this,NewArticleDetailActivity.class);
						intent.putExtra("article_title", (article.get(position-2).getArticle_title())+"");
						intent.putExtra("article_content", (article.get(position-2).getArticle_content())+"");
						intent.putExtra("article_pic", (article.get(position-2).getArticle_pic())+"");
						startActivity(intent);
					}

			}

		});
		listview.setXListViewListener(CollectActivity.this);
	}

	@Override
	protected void callNetData() {
			// Connectivity is checked again here because onRefresh calls this method directly,
			// without going through onCreate.
			final int net = Constant.getAPNType(CollectActivity.this);
			if (-1 == net) {
				Toast.makeText(CollectActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
			}else{
				// Both threads run at once, so their messages may arrive in either order; each
				// case is handled independently. Each call starts a fresh pair and overwrites both
				// fields.
				thread = new Thread(runnable);
				thread.start();
				articleThread = new Thread(articleRunnable);
				articleThread.start();
			}
	}
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH = "http://api.pet-app.example/API/?method=getAdType&type=8";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				// A null parse sends NO_MORE; any exception, including a network error, sends
				// NET_FAILED.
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
	Runnable articleRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				String articlePath = "http://api.pet-app.example/API/?method=getArticle&type=9";
				String articleResult = HttpUtils.getJsonContent(articlePath);
				System.out.println("-------"+articleResult);
				List<Article> parsed = JsonTools.getArticle(articleResult);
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
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:				
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// Pages start as blank vpitem layouts, one per ad. Example: 3 ads give pages 0 to
				// 2, filled later by instantiateItem.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(CollectActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				// A new adapter is built for each response so the page count matches the current
				// ad list.
				ADadapter = new MyAdapter(CollectActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(CollectActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				// Hiding the tip keeps a failed load from leaving the list covered.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(CollectActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void setViewData() {		
		// A new adapter is built over the current article list on every load.
		adapter = new ArticleAdapter(CollectActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
		
	}
	// 刷新
	@Override
	public void onRefresh() {
		// The requests run asynchronously, so stopRefresh closes the refresh header before any new
		// data arrives; the list changes only when SUCEESS1 is handled.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	    listview.stopRefresh();    //下拉刷新停止
	}
	// 加载更多
		@Override
		public void onLoadMore() {
		}
		
		/**
		 * Serves the prebuilt views in mList as pages; position indexes both mList and the shared
		 * ad list.
		 */
		private class MyAdapter extends PagerAdapter {
			private Context mContext;
			private List<View> mList;
			private ImageLoader imageLoader;
			public MyAdapter(Context mContext, List<View> list) {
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
				// Only detaches the view from the pager; it stays in mList and is reattached when
				// the page is instantiated again.
				container.removeView(mList.get(position));
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so the check is plain
				// identity.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				View view = mList.get(position);
				// A click opens ViewPagerActivity with the url of the ad at this position under
				// the key "url".
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CollectActivity.this, ViewPagerActivity.class);
						intent.putExtra("url", ad.get(position).getAdurl());
						System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
						startActivity(intent);
					}
				});
				image = (ImageView) view.findViewById(R.id.image);
				imageLoader.displayImage(ad.get(position).getImgurl(), image, true);
				System.out.println(
						"得到的图片-----" + image);
				// Removing first keeps addView from throwing, which it does when the view still
				// has a parent from an earlier instantiation.
				container.removeView(mList.get(position));
				container.addView(mList.get(position));
				return mList.get(position);
			}
		}
		private class ScrollTask implements Runnable {
			// 切换当前显示的图片
			public void run() {
				// The lock is taken on view_pager, and only this task synchronizes on it.
				synchronized (view_pager) {
					System.out.println("currentItem: " + currentItem);
					// ads may not be loaded yet; skip this tick instead of killing the task
					if (ad == null || ad.size() == 0) {
						return;
					}
					// Wraps around the ad list. Example: with 3 ads, currentItem 2 becomes 0 and
					// the pager returns to the first page.
					currentItem = (currentItem + 1) % ad.size();
					// The pager may only be changed on the main thread, so an empty message is
					// sent; handler then reads currentItem there.
					handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
				}
			}
		}
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				view_pager.setCurrentItem(currentItem);
			};
		};
	
}
