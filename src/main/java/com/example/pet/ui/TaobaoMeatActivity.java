/*
 * Shows one merchant category screen: a pull-to-refresh list of merchants under a header whose
 * ViewPager rotates ad images. callNetData starts two worker threads, one for the ad list and one
 * for the merchant list. Each worker posts its parsed list, or a NO_MORE or NET_FAILED code, to
 * mHandler, which swaps the list in on the main thread and builds the pager pages or the list
 * adapter. Between onStart and onStop a single-thread scheduler runs ScrollTask, which advances
 * currentItem and messages handler so the page turn happens on the main thread. The tip view
 * covers the screen as a loading notice until the merchant list arrives or a fetch fails.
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
import android.view.WindowManager;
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
 * 淘宝商户--多肉
 * 
 */
public class TaobaoMeatActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private Thread thread;
	private Thread thread1;
	private XListView listview;
	private List<Ad> ad;
	private List<Bussiness> bussinesses;
	/**
	 * Message codes for mHandler: SUCEESS carries the ad list and SUCEESS1 the merchant list,
	 * while NO_MORE and NET_FAILED carry nothing and can come from either worker.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED=3;
	private BrandMerchantAdapter adapter;
	private TextView tip;
	private ImageView image;
	private ViewPager view_pager;
	private LayoutInflater inflater;
	private View item;
	private List<View> list1;
	/**
	 * Pager adapter, built anew on each ad result; its pages list1 hold one inflated view per ad,
	 * so page index and ad index match.
	 */
	private MyAdapter ADadapter;
	/**
	 * 使用ScheduledExecutorService实现轮播
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * 记录当前的页码
	 */
	private int currentItem = 0;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);// 切换当前显示的图片
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {
		
			// Stretches tip to the full screen height and centres its text so it acts as a loading
			// cover; only setViewData or a failure message hides it, and the ad result alone
			// leaves it shown.
			WindowManager wm = this.getWindowManager();
			
			int height = wm.getDefaultDisplay().getHeight();
			
			tip.setHeight(height);
			
			tip.setGravity(Gravity.CENTER);
			
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}

	}
	@Override
	protected void onStart() {
		// A new executor is made on every start because onStop shuts the previous one down, and a
		// shut-down executor takes no new tasks; the first tick comes after 1 second, then one
		// every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// After shutdown the periodic ScrollTask is not run again, so the pager stops turning
		// while the screen is hidden.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	 // 准备Runnable对象用于实现子线程取数据
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Any exception, from the request or from parsing, ends as NET_FAILED; only a null
			// parse result, not an empty list, yields NO_MORE.
			try {
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=13";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				// The ads go to mHandler in the message sent below; it stores them in ad.
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed!= null) {
					// 在主线程里面更新UI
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
	  // 准备Runnable对象用于实现子线程取数据
		Runnable runnable1 = new Runnable() {
			@Override
			public void run() {
				// Runs in parallel with runnable, so its SUCEESS1 can reach mHandler before or
				// after the ad message.
				try {
					String PATH1 = "http://www.pet-api.example/API/?method=getBussiness&id=120&type=2";
					String result1 = HttpUtils.getJsonContent(PATH1);
					System.out.println("-------"+result1);
					List<Bussiness> parsed = JsonTools.getBussiness(result1);
					if (parsed != null) {
						// 在主线程里面更新UI
						Message msg = new Message();
						msg.what = SUCEESS1;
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
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				
				// Rebuilds the page views from scratch so the page count equals ad.size(); for
				// example, 4 ads give 4 vpitem views, whose images MyAdapter.instantiateItem fills
				// in when each page is created.
				list1 = new ArrayList<View>();
				
				inflater=LayoutInflater.from(TaobaoMeatActivity.this);
				
				for (int i = 0; i < ad.size(); i++) {
					item=inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter=new MyAdapter(TaobaoMeatActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				bussinesses = (List<Bussiness>) msg.obj; // 在主线程换上新列表
				// setViewData hands the new list to a new BrandMerchantAdapter and hides tip.
				setViewData();			
		         break;
			case NO_MORE:
				Toast.makeText(TaobaoMeatActivity.this, "没有更多！", Toast.LENGTH_SHORT)
						.show();
				// Either failure code removes the loading cover so the list area is visible again.
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(TaobaoMeatActivity.this, "网络请求超时！", Toast.LENGTH_SHORT)
						.show();
				tip.setVisibility(View.GONE);
				break;
			}
		}
	};
	@Override
	protected void initView() {
		tip=(TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// The header goes in here, before setViewData sets any adapter on the list; it is the
		// head_view row that onItemClick skips.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager=(ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				Intent intent = new Intent(TaobaoMeatActivity.this,ViewPagerActivity.class);
				// Maps list row to merchant by subtracting the two leading rows: row 2 opens
				// bussinesses.get(0), row 5 opens bussinesses.get(3).
				intent.putExtra("url", bussinesses.get(position-2).getBussiness_url());	
				System.out.println("传过去的广告页的地址："+bussinesses.get(position-2).getBussiness_url());
				startActivity(intent);
			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {

           // Both fetches start together on separate threads and report through the same mHandler,
           // so the order of their results is not fixed.
           thread = new Thread(runnable);
           thread.start();
           
           thread1 = new Thread(runnable1);
           thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// A new adapter replaces the old one, so each SUCEESS1 shows the list it delivered.
		adapter = new BrandMerchantAdapter(this, bussinesses);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		tip.setVisibility(View.GONE);
	}

	 @Override
	    public void onRefresh() {
		 // Empties the shown list so the old rows disappear, then calls callNetData for fresh
		 // data; stopRefresh runs straight away, so the refresh header closes before the reply
		 // arrives.
		 if (bussinesses != null) {
		 	bussinesses.clear();
		 }
		 callNetData();
	        if (adapter != null) {
	        	adapter.notifyDataSetChanged();
	        }
	        listview.stopRefresh();
	    }

	    @Override
	    public void onLoadMore() {
	      
	    }
	private class MyAdapter extends PagerAdapter{
		private Context mContext;
		private ImageLoader imageLoader;
		private List<View> mList;

	    public MyAdapter(Context context, List<View> list){
	        // The ImageLoader is given the application context rather than the activity.
	        this.mContext = context.getApplicationContext();
	        imageLoader = new ImageLoader(mContext);
	        this.mList = list;
	    }

	    @Override
	    public int getCount() {
	        return mList.size();
	    }

	    
		
		@Override
	    public void destroyItem(ViewGroup container, int position,
	            Object object) {
	        // Detaches the page view but keeps it in mList, so the same view object is reused when
	        // the page comes back.
	        container.removeView(mList.get(position));
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }

	    @Override
		public Object instantiateItem(ViewGroup container, final int position) {
			
			// Pages are the prebuilt views from mList; position indexes both mList and ad, which
			// have the same length because mHandler builds one view per ad.
			View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TaobaoMeatActivity.this,ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());	
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(intent);				
				}
			});
			// The image is loaded each time a page is instantiated; image is the activity field,
			// so it ends up pointing at the last page loaded.
			image=(ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----"+image);
	        // Removing the view before adding it keeps addView from failing when the reused view
	        // is still attached, since a view can have only one parent.
	        container.removeView(mList.get(position));
	        container.addView(mList.get(position));

	        return mList.get(position);
	    }
	}

	/**
	 * 轮播切换任务
	 * 
	 * 
	 */
	private class ScrollTask implements Runnable {

		public void run() {

			// Locks on the pager while reading ad and stepping currentItem.
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 数据未加载时跳过本次切换，避免定时任务因异常终止
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Wraps round the ads: with 3 ads, currentItem goes 0, 1, 2, then back to 0; the
				// empty check above also keeps this modulo from dividing by zero.
				currentItem = (currentItem + 1) % ad.size();
				handler.obtainMessage().sendToTarget();
			}

		}

	}


}
