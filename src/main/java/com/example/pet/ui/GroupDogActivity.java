/*
 * Shows a group-buy list below an auto-scrolling ad banner, both filled from two HTTP JSON
 * requests. callNetData starts separate background threads for the ads and the group items. Each
 * thread parses its reply and posts the list to mHandler, which stores it on the main thread and
 * rebuilds the matching adapter. Between onStart and onStop, a scheduled task advances currentItem
 * every five seconds and posts to a second handler that moves the ViewPager. Pull-to-refresh
 * clears the item list and repeats both requests.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.GroupInfoAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Group;
import com.example.pet.customview.XListView;
import com.example.pet.customview.XListView.IXListViewListener;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.JsonTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GroupDogActivity extends BaseActivity implements IXListViewListener{

	private XListView listview;//团购的悬浮窗
	private TextView tip;
	private ViewPager view_pager;//广告滚动list
	/**
	 * One inflated page per ad, kept in step with ad, so index i in both describes the same
	 * banner.
	 */
	private List<View> list1;//显示轮播的图片
	private View item;
	private LayoutInflater inflater;
	private ScheduledExecutorService scheduledExecutorService;
	private ImageView image; // 图片1
	
	/**
	 * Written only by mHandler on the main thread. The pager adapter and ScrollTask read it, and
	 * ScrollTask skips its tick while it is null or empty.
	 */
	private List<Ad> ad;
	/**
	 * Item rows; list row position p maps to index p - 2 here. Replaced on the main thread when
	 * the item message arrives.
	 */
	private List<Group> group;//绑定商品列表。
	private Thread thread;//用做获取广告网络数据的线程。
	private Thread thread1;//用做获取商品网络数据的线程。
	
	private GroupInfoAdapter adapter;
	private MyAdapter ADadapter;

	/**
	 * Advanced by ScrollTask on the executor thread and read by handler on the main thread.
	 */
	private int currentItem = 0;// 滑动条当前的页面索引
	/**
	 * Codes handled by mHandler: 0 carries the ad list and 1 the item list, while 2 and 3 carry
	 * nothing and only toast. Both threads can send 2 or 3, so a failure can toast twice.
	 */
	protected static final int SUCEESS =0;//成功
	protected static final int SUCEESS1 =1;//成功标识
	protected static final int NO_MORE =2;//没有更多数据
	protected static final int NET_FAILED =3;//网络请求失败	
	
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// With no connection nothing is fetched and tip keeps its layout state.
		if (-1 == Constant.getAPNType(this)) {//当前网络不可用
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
			//使textview在屏幕中间显示出来
			int height=getWindowManager().getDefaultDisplay().getHeight();
			// Full display height centres tip's text as a loading notice, and setViewData hides it
			// once items arrive.
			this.tip.setHeight(height);
			this.tip.setGravity(Gravity.CENTER);
			this.tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}
	

	protected void onStart() {
		// 当Activity显示出来后，每五秒切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First tick after 1 second, then every 5 seconds. onStop shuts the executor down, and a
		// shut-down executor takes no new tasks, so each onStart builds a new one.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,TimeUnit.SECONDS);
		super.onStart();
	}

	protected void onStop() {
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {
		this.tip=(TextView)findViewById(R.id.tip);
		this.listview=(XListView)this.findViewById(R.id.listview);
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view , null));
		
		this.view_pager=(ViewPager)findViewById(R.id.view_pager);
	}

	@Override
	protected void initViewListener() {
		this.listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// For example, tapping row 3 opens group.get(1) through ACTION_VIEW, so whichever
				// app handles the URL takes over.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(group.get(position-2).getGroupbuy_url()));
				startActivity(intent);
			}
		});
		this.listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {//当前网络不可用
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else{
			// Both requests run in parallel, and their replies can reach mHandler in either order.
			// Each case touches only its own list.
			thread = new Thread(runnable);
			thread.start();
			
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		adapter=new GroupInfoAdapter(this, group);
		this.listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		this.tip.setVisibility(View.GONE);
	}
	
	Runnable runnable = new Runnable() {  
		public void run( ) {  
			 try {
				 // Runs off the main thread. Any exception, including one thrown inside JsonTools,
				 // is reported as NET_FAILED.
				 String PATH = "http://www.petshop.example/API/?method=getAdType&type=14";
				 String result = HttpUtils.getJsonContent(PATH);
				 
				 System.out.println("+++++++"+result);
				 
				 // The ads go in msg.obj; the ad field is set on the main thread when SUCEESS is
				 // handled.
				 List<Ad> parsed = JsonTools.getAd(result);
				 if (null != parsed){
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
			  	 }else{
				   	 //为空显示没有更多
				   	 mHandler.sendEmptyMessage(NO_MORE);
			  	 }
					
			} catch (Exception e) {
				//网络请求失败
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	
	Runnable runnable1 = new Runnable() {  
		public void run( ) {  
			 try {
				 String PATH1 = "http://www.petshop.example/API/?method=getGroupBuyInfo&cls=110";
				 String result1 = HttpUtils.getJsonContent(PATH1);
				 System.out.println("-------"+result1);
				 
				 List<Group> parsed = JsonTools.getGroupInfo(result1);
				 if (null != parsed){
					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
			  	 }else{
				   	 //为空显示没有更多
				   	 mHandler.sendEmptyMessage(NO_MORE);
			  	 }
					
			} catch (Exception e) {
				//网络请求失败
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};	
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS :
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// One vpitem page per ad. The image and click target are bound later in
				// instantiateItem by position.
				list1=new ArrayList<View>();
				inflater = LayoutInflater.from(GroupDogActivity.this);
				for (int i = 0; i < ad.size(); i++) {
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				
				ADadapter = new MyAdapter(GroupDogActivity.this,list1);
				view_pager.setAdapter(ADadapter);		
				
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				group = (List<Group>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;	
			case NO_MORE :
				Toast.makeText(GroupDogActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				break;
			case NET_FAILED :
				Toast.makeText(GroupDogActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Pages are the prebuilt views in mList, indexed like ad. Each page view doubles as its key
	 * object.
	 */
	private class MyAdapter extends PagerAdapter{

		private Context mContext;
		
		private ImageLoader imageLoader;
		
		private List<View> mList;
		public MyAdapter(Context context , List<View> mList ){
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			this.mList = mList;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the view but keeps it in mList for reuse by instantiateItem.
			container.removeView(mList.get(position));

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the view itself, so identity is the match.
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			// The final position is captured, so each page opens its own ad. The URL reaches
			// ViewPagerActivity as the "url" extra.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(GroupDogActivity.this,ViewPagerActivity.class);
					//把浏览器地址传过去
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image=(ImageView)view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----"+image);
			// A view can have only one parent, and addView throws if it still has one, so it is
			// removed first.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 广告数据未加载时跳过本次滚动
				if (ad == null || ad.isEmpty()) {
					return;
				}
				// Wraps back to 0 after the last index. For example, 3 ads gives 1, 2,
				// 0, 1 and so on.
				currentItem = (currentItem + 1) % ad.size();
				// Pager moves must happen on the main thread, so the move is posted to handler.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);
		}

	};


	@Override
	public void onRefresh() {
		if (group != null) {
			if (group != null) {
				// Clears the shared list in place, so the current adapter shows no rows until a
				// new reply replaces it.
				group.clear();
			}
		}
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Runs right after the threads start, so the indicator stops before the new data arrives.
		listview.stopRefresh();
	}


	/**
	 * Left empty, so load-more has no effect.
	 */
	@Override
	public void onLoadMore() {
		
	}

}
