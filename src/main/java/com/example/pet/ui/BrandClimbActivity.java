/*
 * Shows a screen with an ad carousel in a ViewPager above a pull-to-refresh XListView of
 * merchants, both filled from two HTTP JSON requests. callNetData starts two background threads,
 * one for ads and one for merchants. Each parses its reply with JsonTools and posts a message to
 * mHandler, which runs on the main thread and swaps in the new list before building the pager
 * pages or the list adapter. While the activity is started, a single-thread scheduler runs
 * ScrollTask every five seconds to advance currentItem and post to handler, which turns the page.
 * The ad list is shared by MyAdapter, ScrollTask and the page click listeners, and stays null
 * until the first ad reply arrives.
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
import com.example.pet.adapter.BrandMerchantAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Bussiness;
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
 * Implements IXListViewListener so the list's pull-to-refresh gesture calls onRefresh on this
 * activity.
 */
public class BrandClimbActivity extends BaseActivity implements XListView.IXListViewListener
{
	private ViewPager view_pager;
	private BrandMerchantAdapter adapter;
	private TextView tip;
	private XListView listview;
	private LayoutInflater inflater;
	private List<View> list1;
	private View item;
	private List<Ad> ad;
	private MyAdapter ADadapter;
	private ImageView image;
	private List<Bussiness> bussinesses;// 填充listview
	private Thread thread;
	private Thread thread1;

	/**
	 * Codes for Message.what sent to mHandler; SUCEESS carries the ad list, SUCEESS1 the merchant
	 * list, and NO_MORE and NET_FAILED carry no payload.
	 */
	protected static final int SUCEESS = 0;// 正常
	protected static final int SUCEESS1 = 1;// 正常
	protected static final int NO_MORE = 2;// 没有更多
	protected static final int NET_FAILED = 3;// 网络错误

	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the pager page to show; ScrollTask writes it on the scheduler thread and handler
	 * reads it on the main thread.
	 */
	private int currentItem = 0;

	/**
	 * Built as a field, so it is bound to the looper of the thread that creates the activity; it
	 * only applies currentItem to the pager, keeping ViewPager calls off the scheduler thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			view_pager.setCurrentItem(currentItem);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// When getAPNType reports -1, only the unavailable-network toast is shown and no request
		// starts, so the tip stays hidden and both lists stay empty.
		if (-1 == Constant.getAPNType(this))
		{
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// 获取屏幕的高
			int height = getWindowManager().getDefaultDisplay().getHeight();
			// The tip is stretched to the full screen height and centred so it covers the list as
			// a loading message until setViewData or an error message hides it.
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}

	@Override
	protected void onStart()
	{
		// A new executor is made on every start because onStop shuts the previous one down and a
		// shut-down executor takes no new tasks. The first scroll runs one second after start,
		// then every five seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		// Stops further ScrollTask runs while the activity is not visible; onStart schedules them
		// again.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView()
	{
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header is added before any adapter is set. Together with the list's own refresh row
		// it takes positions 0 and 1, which is why clicks subtract 2.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	protected void initViewListener()
	{
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				Intent intent = new Intent(BrandClimbActivity.this,
						ViewPagerActivity.class);
				// Maps the clicked row to a merchant: position 2 gives index 0, position 5 gives
				// index 3, and that merchant's URL goes to ViewPagerActivity.
				intent.putExtra("url", bussinesses.get(position - 2)
						.getBussiness_url());
				System.out.println("传过去的广告页的地址："
						+ bussinesses.get(position - 2).getBussiness_url());
				startActivity(intent);
			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData()
	{
		if (-1 == Constant.getAPNType(this))
		{
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The two requests run in parallel on fresh threads, so their replies can reach
			// mHandler in either order; each reply is handled on its own.
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	/**
	 * Fetches the ad list off the main thread. A null parse result is posted as NO_MORE, and any
	 * exception from the request or parsing is posted as NET_FAILED.
	 */
	Runnable runnable = new Runnable()
	{

		@Override
		public void run()
		{
			try
			{
				String PATH = "http://api.petstore.example/API/?method=getAdType&type=12";
				String result = HttpUtils.getJsonContent(PATH);
				// 打印集合数据
				System.out.println("+++++++" + result);
				// 解析Json数据
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null)
				{
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				}
				else
				{
					mHandler.sendEmptyMessage(NO_MORE);
				}
			}
			catch (Exception e)
			{
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	@Override
	public void onRefresh()
	{
		// Empties the current merchant list and starts both requests again; the list is refilled
		// only when a new SUCEESS1 reply arrives.
		if (bussinesses != null) {
			bussinesses.clear();
		}
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Called right after the requests start, so the refresh header closes before the new data
		// comes back.
		listview.stopRefresh();

	}

	@Override
	public void onLoadMore()
	{
	}

	@Override
	protected void setViewData()
	{
		// A new adapter is built for each merchant reply, so a refresh replaces the rows rather
		// than appending. Hiding the tip ends the loading state set in onCreate.
		adapter = new BrandMerchantAdapter(this, bussinesses);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}

	/**
	 * Same flow as runnable but for the merchant list, posted as SUCEESS1 on success.
	 */
	Runnable runnable1 = new Runnable()
	{

		@Override
		public void run()
		{
			try
			{
				String PATH1 = "http://api.petstore.example/API/?method=getBussiness&id=113&type=1";
				String result1 = HttpUtils.getJsonContent(PATH1);
				// 打印集合数据
				System.out.println("-------" + result1);
				// 解析Json数据
				List<Bussiness> parsed = JsonTools.getBussiness(result1);
				if (parsed != null)
				{
					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				}
				else
				{
					mHandler.sendEmptyMessage(NO_MORE);
				}
			}
			catch (Exception e)
			{
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	/**
	 * Runs on the main thread, so the ad and bussinesses fields are replaced and all views are
	 * updated here rather than on the request threads.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表

				// One vpitem page is inflated per ad, so page i shows ad i; with 3 ads the pager
				// gets 3 pages. currentItem keeps its value across replies.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(BrandClimbActivity.this);
				for (int i = 0; i < ad.size(); i++)
				{
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(BrandClimbActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			// Either request thread can post these two codes; each shows a toast and hides the
			// loading tip.
			case NO_MORE:
				Toast.makeText(BrandClimbActivity.this, "没有更多！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(BrandClimbActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};

	/** 定义一个内部类，继承PagerAdapter */
	private class MyAdapter extends PagerAdapter
	{
		/**
		 * Pages in the same order as the ad list, so one position indexes both lists.
		 */
		private List<View> mList;
		private Context mContext;
		private ImageLoader imageLoader;// 辕像加载类

		public MyAdapter(Context context, List<View> List)
		{
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mList = List;
		}

		@Override
		public int getCount()
		{
			return mList.size();
		}

		/**
		 * Remove a page for the given position. The adapter is responsible for
		 * removing the view from its container, although it only must ensure
		 * this is done by the time it returns from
		 * {@link #finishUpdate(android.view.ViewGroup)}.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// Each page's key is the View itself, because instantiateItem returns the view.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			// The click listener reads the ad list when clicked, so it uses whatever list the
			// field holds at that moment.
			View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					Intent intent = new Intent(BrandClimbActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址：" + ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// Removing the view first means addView does not see a view that already has this
			// container as its parent, since a View can have only one parent.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}

	// 执行切换图片
	private class ScrollTask implements Runnable
	{
		@Override
		public void run()
		{
			// Runs on the scheduler thread. It only computes the next index and posts an empty
			// message; handler then calls setCurrentItem on the main thread.
			synchronized (view_pager)
			{
				System.out.println("currentItem: " + currentItem);
				// 广告数据未加载时跳过本次滚动
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Advances the pager index and wraps at the number of ads; with 4 ads it runs 0, 1,
				// 2, 3, 0.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget();

			}

		}

	}

}
