/*
 * Shows an article list under a header holding an auto-scrolling ad pager, filling both from two
 * HTTP requests. callNetData starts one background thread per request. Each thread parses its JSON
 * and posts the list, an empty-result code or a failure code to mHandler, which on the main thread
 * stores the list in ad or article and rebuilds the pager or the list adapter. A scheduled task
 * advances currentItem every five seconds and has handler move the pager on the main thread.
 * Tapping a row opens one of two detail screens, and tapping an ad page opens ViewPagerActivity
 * with that ad's link.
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

public class MedicalFishActivity extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * Message.what codes sent to mHandler; both loads share NO_MORE and NET_FAILED, so the same
	 * toast can appear twice when both requests fail.
	 */
	protected static final int SUCEESS=0;
	protected static final int SUCEESS1=1;
	protected static final int NO_MORE=2;
	protected static final int NET_FAILED=3;
	private List<Article> article;
	private List<Ad> ad;
	private XListView listview;
	private LayoutInflater inflater;
	private ArticleAdapter adapter;
	private TextView tip;
	private MyAdapter ADadapter;
	private List<View> list1;
	private View item;
	private ViewPager view_pager;
	private ImageView image;
	private Thread thread;
	private Thread thread1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		// A result of -1 from getAPNType means no network, so only a toast is shown and no load
		// starts.
		if (-1 == Constant.getAPNType(MedicalFishActivity.this)) {
			Toast.makeText(MedicalFishActivity.this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT).show();
		}else {
		// tip covers the screen as a loading placeholder until setViewData or a failure message
		// hides it.
		int height=this.getWindowManager().getDefaultDisplay().getHeight();
		//设置textview的高度为屏幕的高度
		tip.setHeight(height);
		//设置文字居中
		tip.setGravity(Gravity.CENTER);
		tip.setVisibility(View.VISIBLE);
		callNetData();
		}
	}
	
	private ScheduledExecutorService scheduledExecutorService;
	@Override
	protected void onStart() {
		// A new executor is made on every start because onStop shuts the previous one down, and a
		// shut-down executor accepts no new tasks. The first scroll comes one second after start,
		// then one every five seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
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
		tip=(TextView)findViewById(R.id.tip);
		listview=(XListView)findViewById(R.id.listview);
		// Added before any adapter is set, as older ListView versions require.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null));
		view_pager = (ViewPager)findViewById(R.id.view_pager);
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
				
				// 列表前有两个头部，所以位置减2
				if (article.get(position-2).getStatic_tpl().equals("")) {
					Intent intent=new Intent(MedicalFishActivity.this,ArticleDetailActivity.class);
					intent.putExtra("article_title", ""+article.get(position-2).getArticle_title());
					intent.putExtra("article_content", ""+article.get(position-2).getArticle_content());
					intent.putExtra("article_pic",""+article.get(position-2).getArticle_pic());
					MedicalFishActivity.this.startActivity(intent);
				} else {
					Intent intent2=new Intent(MedicalFishActivity.this,NewArticleDetailActivity.class);
					intent2.putExtra("article_title", ""+article.get(position-2).getArticle_title());
					intent2.putExtra("article_content", ""+article.get(position-2).getArticle_content());
					intent2.putExtra("article_pic",""+article.get(position-2).getArticle_pic());
					MedicalFishActivity.this.startActivity(intent2);
				}
			}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(MedicalFishActivity.this)) {
			Toast.makeText(MedicalFishActivity.this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT).show();
		}else {
		// Both loads run at once and may finish in either order. Each thread posts its list
		// (ad or article) in msg.obj, and the handler stores it in the field.
		thread =new Thread(runnable);
		thread.start();
		thread1=new Thread(runnable1);
		thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// Each successful article load builds a fresh adapter over the current list, replacing the
		// previous one.
		adapter=new ArticleAdapter(MedicalFishActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}
	
	private int currentItem = 0;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			view_pager.setCurrentItem(currentItem);		
		};
	};
	
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			// Any exception from the request or the parse becomes NET_FAILED, and a null parse
			// result becomes NO_MORE.
			try {
				String PATH="http://www.petapp.example/API/?method=getAdType&type=10";
				String result=HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				}else {
					// 没有数据的时候
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};

	
	Runnable runnable1=new Runnable() {
		@Override
		public void run() {
			try {
				String PATH1="http://www.petapp.example/API/?method=getArticle&type=5&id=111";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------"+result1);
				List<Article> parsed = JsonTools.getArticle(result1);
				if (parsed!= null) {
					Message msg = new Message();
					msg.what = SUCEESS1;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				}else {
					// 没有数据的时候
					mHandler.sendEmptyMessage(NO_MORE);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				// One vpitem view is inflated per ad, so page i shows ad i.
				// MyAdapter.instantiateItem fills in each image later.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(MedicalFishActivity.this);
				for (int i=0;i<ad.size();i++) {
					item = inflater.inflate(R.layout.vpitem, null);		
					list1.add(item);
				}
				ADadapter = new MyAdapter(MedicalFishActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
				
			case NO_MORE:
				Toast.makeText(MedicalFishActivity.this, "没有更多！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(MedicalFishActivity.this, "网络请求超时！", Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Pages are the prebuilt views themselves: instantiateItem returns the view as the page key,
	 * so isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter {
		private List<View> mList;
		private Context mContext;

		public MyAdapter(Context context, List<View> list) {
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mList = list;
		}
		private ImageLoader imageLoader;

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MedicalFishActivity.this,ViewPagerActivity.class);
					// The ad is looked up by page position in the activity's ad field at tap time.
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					MedicalFishActivity.this.startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----"+image);
			// A view can have only one parent, and addView throws if it is still attached, so it
			// is removed first. Removing a view that is not a child does nothing.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}
	@Override
	public void onRefresh() {
		// The refresh indicator stops at once. The new data arrives later through mHandler, which
		// rebuilds the list adapter.
		callNetData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	
	
	/**
	 * 利用线程池定时切换广告页
	 */
	private class ScrollTask implements Runnable {
		
		public void run() {
			synchronized (view_pager) {
				// 广告数据还没有加载时跳过本次切换
				if (ad == null || ad.isEmpty()) {
					return;
				}
				System.out.println("currentItem: " + currentItem);
				// With 3 ads, currentItem goes 0, 1, 2, 0. The modulo keeps it inside the page
				// count, and the empty check above rules out a zero divisor.
				currentItem = (currentItem+1)%ad.size();
				handler.obtainMessage().sendToTarget();		
			}
		}
	}
}
