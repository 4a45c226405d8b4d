/*
 * Shows a screen of cat-category articles under a rotating ad banner, and loads both lists over
 * the network. callNetData starts an ad thread and an article thread, and each sends its result
 * code to mHandler, which fills the ViewPager or the XListView on the main thread. A scheduled
 * executor started in onStart and shut down in onStop moves the banner forward every five seconds
 * through a separate handler. A full-height tip view stays visible until the articles load or a
 * fetch reports failure or no data.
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

/**
 * 猫类疾病类别
 */
public class MedicalCatActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private ArticleAdapter adapter;
	private List<Article> article;
	private XListView listview;
	private TextView tip;
	/**
	 * Codes passed from the fetch threads to mHandler: SUCEESS with the ad list, SUCEESS1 with the
	 * article list, NO_MORE and NET_FAILED with no object.
	 */
	protected final static int SUCEESS = 0;
	protected final static int SUCEESS1 = 1;
	protected final static int NO_MORE = 2;
	protected final static int NET_FAILED = 3;

	// 广告
	private ViewPager view_pager;
	private LayoutInflater inflater;
	/**
	 * Holds one inflated vpitem view per ad, so the page count equals ad.size() after each ad
	 * load.
	 */
	private List<View> list1;
	private View item;
	private MyAdapter ADadapter;
	private ImageView image;
	private List<Ad> ad;


	/**
	 * The views and listeners are set up before the first fetch. When there is no network, the
	 * overlay stays hidden and data waits for a pull-to-refresh.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			// Setting the tip to the display height lets it cover the empty list during the first
			// load.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	// 动态广告
	private class ScrollTask implements Runnable {

		/**
		 * Executes on the executor thread, so it only updates the index and posts to handler,
		 * which moves the ViewPager.
		 */
		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告尚未加载时跳过本次切换
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// With 4 ads, currentItem 3 becomes (3 + 1) % 4 = 0, so the rotation loops back to
				// the first ad.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private int currentItem = 0;
	// 切换当前显示的图片
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Moves the ViewPager to the index chosen by ScrollTask, keeping view calls off the
		// executor thread.
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);// 切换当前显示的图片
		};
	};
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * A new executor is created on every start, since the one from the last onStop is shut down
	 * and cannot be reused. The first switch comes 1 second after start, then every 5 seconds.
	 */
	@Override
	protected void onStart() {
		// 当Activity显示出来后，每五秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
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

	/**
	 * head_view becomes a list header before any adapter is set, which pushes the article rows
	 * down by one position.
	 */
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
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// Two rows come before the first article, one being head_view added in initView,
				// so the article index is position - 2. An empty static_tpl opens
				// ArticleDetailActivity.
				if(article.get(position - 2).getStatic_tpl().equals("")){
					Intent intent = new Intent(MedicalCatActivity.this,
							ArticleDetailActivity.class);
					// Both detail screens receive the same title, content and picture extras, each
					// made into a String by the "" prefix.
					intent.putExtra("article_title",
							""
									+ article.get(position - 2)
											.getArticle_title());
					intent.putExtra(
							"article_content",
							""
									+ article.get(position - 2)
											.getArticle_content());
					intent.putExtra("article_pic",
							"" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				} else {
					Intent intent = new Intent(MedicalCatActivity.this,
							NewArticleDetailActivity.class);
					intent.putExtra("article_title",
							""
									+ article.get(position - 2)
											.getArticle_title());
					intent.putExtra(
							"article_content",
							""
									+ article.get(position - 2)
											.getArticle_content());
					intent.putExtra("article_pic",
							"" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				}
			}
		});
		listview.setXListViewListener(this);
	}

	/**
	 * Both fetches run at the same time, so mHandler may get the ad and article results in either
	 * order.
	 */
	@Override
	protected void callNetData() {
		// 加载网络数据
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
	 * Loads the banner ads off the main thread and passes the parsed list to mHandler for the view
	 * work.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				String PATH = "http://www.petserver.example/API/?method=getAdType&type=10";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				// A null parse result is reported as NO_MORE and any exception as NET_FAILED.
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
	Runnable runnable1 = new Runnable() {
		public void run() {
			try {
				String PATH1 = "http://www.petserver.example/API/?method=getArticle&type=5&id=127";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Article> parsed = JsonTools.getArticle(result1);
				// article is set from msg.obj on the main thread once SUCEESS1 is handled.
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

	// thread 线程对象
	private Thread thread;
	private Thread thread1;

	/**
	 * SUCEESS rebuilds the banner pages and adapter. SUCEESS1 swaps in the article list. NO_MORE
	 * and NET_FAILED may come from either thread, so one load can show two toasts.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// 广告
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(MedicalCatActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				// The adapter is recreated because its page list was rebuilt to match the new ad
				// count.
				ADadapter = new MyAdapter(MedicalCatActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();

				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;

			// The overlay is hidden here too, so an empty or failed fetch does not leave the
			// screen covered.
			case NO_MORE:
				Toast.makeText(MedicalCatActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;

			case NET_FAILED:
				Toast.makeText(MedicalCatActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;

			}
		};
	};

	/**
	 * Replaces the list adapter with one built on the latest article list, then removes the
	 * loading overlay.
	 */
	@Override
	protected void setViewData() {
		adapter = new ArticleAdapter(MedicalCatActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	// 广告的内部类
	private class MyAdapter extends PagerAdapter {
		/**
		 * mList keeps the same page views for the adapter's lifetime, and they are looked up by
		 * position.
		 */
		private List<View> mList;
		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The adapter keeps the application context, not the activity, so the ImageLoader does
			// not hold a reference to this screen.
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
			// Detaches the page view but keeps it in mList, so the same view can be instantiated
			// again later.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page view itself is returned as the key object, so comparing identity is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// The captured position ties each page's tap to the matching entry in ad.
			view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(MedicalCatActivity.this,
								ViewPagerActivity.class);
						intent.putExtra("url", ad.get(position)
								.getAdurl());
						System.out.println("传过去的广告页的地址："
								+ ad.get(position).getAdurl());
						startActivity(intent);
					}
				});
			image = (ImageView) view.findViewById(R.id.image);
			// The image is loaded again each time the page is instantiated.
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// The page view is removed before it is added, so a view that is still attached is not
			// added twice.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}

	}
	/**
	 * Starts both fetches again, and their results arrive later through mHandler. stopRefresh runs
	 * right away rather than after the data arrives.
	 */
	@Override
	public void onRefresh() {
		// 下拉
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// 上拉加载

	}

}
