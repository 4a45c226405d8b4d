/*
 * Shows the public benefit page: an auto-scrolling ad pager above a pull-to-refresh list of
 * articles. callNetData starts two worker threads, one fetching ads and one fetching articles over
 * HTTP and parsing them with JsonTools. Each thread posts its result or a failure code to
 * mHandler, which runs on the main thread and fills the pager or the list. While the activity is
 * started, a single-thread scheduler advances currentItem every five seconds and a second handler
 * moves the pager to it. The full-screen tip covers the page until the articles arrive or a
 * request fails.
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
 * 公益活动页
 * */
public class PublicBenefitActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView listview;
	private List<Article> article;
	private ArticleAdapter adapter;
	private ViewPager view_pager;
	private List<View> list1;
	private LayoutInflater inflater;
	private MyAdapter ADadapter;
	private ImageView image;
	private TextView tip;
	private List<Ad> ad;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the ad page to show; ScrollTask writes it on the scheduler thread and handler reads
	 * it on the main thread.
	 */
	private int currentItem = 0;
	private View item;
	private Thread thread, thread1;
	/**
	 * Message codes the two worker runnables send to mHandler.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (Constant.getAPNType(this) == -1) {
			Toast.makeText(PublicBenefitActivity.this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT).show();
		} else {
			int screenheight = getWindowManager().getDefaultDisplay()
					.getHeight();
			// Stretches the tip to the full screen height so it hides the empty page while
			// loading; mHandler hides it again.
			tip.setHeight(screenheight);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	@Override
	protected void onStart() {
		// A new executor is built on every start because onStop shuts the previous one down, and a
		// shut-down executor cannot accept tasks again. The first step runs after 1 second, then
		// every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 根据时间间隔自动更新
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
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

				// Both branches pass the same title, content and picture extras; only the target
				// differs. An empty static_tpl opens ArticleDetailActivity, and any other value
				// opens NewArticleDetailActivity. The "" + prefix turns a null field into the text
				// "null" rather than a null extra.
				if (article.get(position - 2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(PublicBenefitActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_title",
							"" + article.get(position - 2).getArticle_title());
					intent.putExtra("article_content", ""
							+ article.get(position - 2).getArticle_content());
					intent.putExtra("article_pic",
							"" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				} else {
					Intent intent = new Intent(PublicBenefitActivity.this,
							NewArticleDetailActivity.class);
					intent.putExtra("article_title",
							"" + article.get(position - 2).getArticle_title());
					intent.putExtra("article_content", ""
							+ article.get(position - 2).getArticle_content());
					intent.putExtra("article_pic",
							"" + article.get(position - 2).getArticle_pic());
					startActivity(intent);
				}
			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (Constant.getAPNType(this) == -1) {
			Toast.makeText(PublicBenefitActivity.this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT).show();
		} else {
			// The two requests run in parallel, so the pager and the list may be filled in either
			// order.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			try {
				String PATH = "http://www.petportal.example/API/?method=getAdType&type=8";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				// A null parse result is reported as NO_MORE, and any exception from the request
				// or the parsing is reported as NET_FAILED.
				if (null != parsed) {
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

		@Override
		public void run() {
			try {
				String PATH1 = "http://www.petportal.example/API/?method=getArticle&type=8";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------" + result1);
				List<Article> parsed = JsonTools.getArticle(result1);
				if (null != parsed) {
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
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(PublicBenefitActivity.this);
				// One vpitem view is inflated per ad. MyAdapter later binds ad i to view i, so the
				// two lists must keep the same length.
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(PublicBenefitActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(PublicBenefitActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				// Hiding the tip here keeps a failed request from leaving the page covered.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(PublicBenefitActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void setViewData() {
		// A fresh adapter is built over the latest article list on each load and replaces any
		// earlier one.
		adapter = new ArticleAdapter(PublicBenefitActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// callNetData only starts the threads, so the list is notified and the refresh stopped
		// before the new data arrives; the new adapter is installed later through mHandler.
		callNetData();
		// 首次加载失败时列表尚无适配器
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
	}

	private class MyAdapter extends PagerAdapter {

		// 界面列表
		private List<View> mList;
		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(Context mContext, List<View> mList) {
			// ImageLoader is given the application context rather than the activity.
			this.mContext = mContext.getApplicationContext();
			imageLoader = new ImageLoader(this.mContext);
			this.mList = mList;
		}

		public int getCount() {
			return mList.size();
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(mList.get(position));
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * The same View object from mList is returned for each position, which is why
		 * isViewFromObject compares by identity. removeView before addView keeps a view that is
		 * still attached from being added twice, which Android rejects. Tapping the page opens
		 * ViewPagerActivity with that ad's url.
		 */
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PublicBenefitActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："
							+ ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image, true);
			System.out.println("得到的图片-----" + image);
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}

	}

	private class ScrollTask implements Runnable {
		public void run() {
			// Locking on view_pager lets only one run of this task proceed at a time. The step
			// wraps round: with 3 ads, currentItem goes 1, 2, 0, 1.
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告尚未加载时跳过，避免异常终止定时任务
				if (ad == null || ad.isEmpty()) {
					return;
				}
				currentItem = (currentItem + 1) % ad.size();
				// setCurrentItem has to run on the main thread, so the task only posts an empty
				// message to handler.
				handler.obtainMessage().sendToTarget();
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
