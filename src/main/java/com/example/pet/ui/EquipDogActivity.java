/*
 * Builds a screen with a rotating ad banner at the top of a pull-to-refresh article list, loading
 * both through two concurrent HTTP requests. callNetData spawns a thread for the ad request and
 * one for the article request. Each thread hands its parsed list to mHandler on the main thread,
 * which then rebuilds the banner pages via MyAdapter or the list via setViewData. A ScrollTask
 * scheduled from onStart and stopped in onStop steps currentItem and posts to the second handler
 * to turn the pager. Tapping a row opens a detail screen picked by static_tpl, and tapping a
 * banner page opens ViewPagerActivity with that ad's url.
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

public class EquipDogActivity extends BaseActivity implements com.example.pet.customview.XListView.IXListViewListener{

	private XListView listview;
	private List<Article> article;
	private ArticleAdapter adapter;
	private View item;// 广告页ViewPager中Item页
	private MyAdapter ADadapter; // 广告页的适配器
	private TextView tip;
	private List<Ad> ad;// 广告条返回集合
	/**
	 * Page views for the banner, one per ad and in ad order, so pager position i shows ad i.
	 */
	private List<View> list1;
	private ViewPager view_pager;// 广告页的ViewPager
	private ImageView image; // 广告页ViewPager中Item项中的imageview
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Next banner page index, stepped by ScrollTask off the main thread and read by handler on it.
	 */
	private int currentItem = 0; // 广告栏变换初始时初始值
	private LayoutInflater inflater;
	private Thread thread;
	private Thread thread1;
	/**
	 * What mHandler receives: SUCEESS with ads, SUCEESS1 with articles, NO_MORE for a null parse
	 * result, NET_FAILED for an exception in either request.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	/**
	 * Built during activity construction on the main thread, so it runs there. It ignores the
	 * message contents and only sets the pager to currentItem.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {//ViewPager的Handler

		public void handleMessage(Message msg) {
			view_pager.setCurrentItem(currentItem);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉头部
		setContentView(R.layout.test);
		initView();// 界面数据的初始化
		initViewListener();//界面事件的初始化
		// A result of -1 from getAPNType means no connection; nothing is requested and only a
		// toast is shown.
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// The tip view covers the whole display height, centered, as a loading screen until
			// setViewData or an error message hides it.
			int i = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(i);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}

	}

	@Override
	protected void onStart() {
		// Each start needs a fresh executor because onStop shuts the last one down. Scrolling
		// first fires 1 second after start and then every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * 以内部类的方式实现广告页的ViewPager的自动滚动
	 * */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告数据未加载时跳过本次滚动
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Cycles through the ads: with 4 ads the sequence is 1, 2, 3, 0, 1, and so on.
				currentItem = (currentItem + 1) % ad.size();
				// The pager is turned from handler on the main thread, not from the scheduler
				// thread.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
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
				// Data rows start after the two leading rows, so position 2 is article 0. An empty
				// static_tpl leads to ArticleDetailActivity, anything else to
				// NewArticleDetailActivity, with the same three extras. Concatenating with ""
				// gives the text "null" for a null field.
				if(article.get(position - 2).getStatic_tpl().equals("")){
					Intent intent = new Intent(EquipDogActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_title",
							"" + article.get(position - 2).getArticle_title());
					intent.putExtra("article_content",
							"" + article.get(position - 2).getArticle_content());
					intent.putExtra("article_pic",
							"" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				} else {
					Intent intent1 = new Intent(EquipDogActivity.this,
							NewArticleDetailActivity.class);
					intent1.putExtra("article_title",
							"" + article.get(position - 2).getArticle_title());
					intent1.putExtra("article_content",
							"" + article.get(position - 2).getArticle_content());
					intent1.putExtra("article_pic",
							"" + article.get(position - 2).getArticle_pic());
					startActivity(intent1);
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
			// The two threads run concurrently, so either result may arrive first; each updates
			// only its own view.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// Replaces the list adapter with one over the newest articles, then removes the loading
		// cover.
		adapter = new ArticleAdapter(this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}
	//查询数据的runnable
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH = "http://www.petinfo.example/API/?method=getAdType&type=11";
				// Fetches and parses the ads. A null list is reported as NO_MORE, and any thrown
				// exception as NET_FAILED.
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				//调用JsonTools方法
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
	// 查询数据的runnable
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH1 = "http://www.petinfo.example/API/?method=getArticle&type=4&id=110";
				// Articles follow the same success, empty and failure paths, with success sent as
				// SUCEESS1.
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				//调用JsonTools方法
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
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SUCEESS:
					// Stored on the main thread; ScrollTask uses its size for the wrap-around and
					// pauses while it is null or empty.
					ad = (List<Ad>) msg.obj; // 在主线程换上新列表
					list1 = new ArrayList<View>();
					inflater = LayoutInflater.from(EquipDogActivity.this);
					// Inflates a vpitem page per ad; no ads means no pages.
					for (int i = 0; i < ad.size(); i++) {
						item = inflater.inflate(R.layout.vpitem, null);
						list1.add(item);
					}
					// Each load swaps in a new adapter, so page views from a previous load are no
					// longer used.
					ADadapter = new MyAdapter(EquipDogActivity.this, list1);
					view_pager.setAdapter(ADadapter);
					ADadapter.notifyDataSetChanged();
					break;
				case SUCEESS1:
					article = (List<Article>) msg.obj; // 在主线程换上新列表
					setViewData();
					break;
				// Errors also hide the tip so the loading cover does not stay on screen.
				case NO_MORE:
					Toast.makeText(EquipDogActivity.this, "没有更多！",
							Toast.LENGTH_SHORT).show();
					tip.setVisibility(View.GONE);
					break;
				case NET_FAILED:
					Toast.makeText(EquipDogActivity.this, "网络请求超时！",
							Toast.LENGTH_SHORT).show();
					tip.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 * 广告页适配器部分
	 * */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private List<View> mList;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The application context, not the activity, is passed on to the ImageLoader.
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mList = list;
		}

		@Override
		public int getCount() {// 获取当前窗体界面数
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager; mList keeps it for the next instantiateItem.
			container.removeView(mList.get(position));
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check, since the key returned by instantiateItem is the page view itself.
			return arg0 == arg1;
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// Captures position so that page i opens ad i's url; re-instantiating a page sets a
			// new listener.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EquipDogActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："
							+ ad.get(position).getAdurl());
					startActivity(intent);
				}
			});


			image = ((ImageView) view.findViewById(R.id.image));
			// Shows the ad's image in the page; the image field ends up referring to the most
			// recently built page.
			imageLoader
					.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// Detach before adding, because addView fails for a view that already has a parent.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	@Override
	public void onRefresh() {
		// callNetData returns at once, so the notify and stopRefresh act on the current data; the
		// reloaded lists appear only when mHandler gets them.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	/**
	 * There is no paging; this callback is left empty.
	 */
	@Override
	public void onLoadMore() {
	}
}
