/*
 * Shows articles in a pull-to-refresh XListView whose header holds a rotating ViewPager of ads.
 * callNetData starts two background threads, one fetching ads and one fetching articles. Each
 * thread posts its parsed list, or a failure code, to mHandler, which installs the list on the
 * main thread and rebuilds the matching adapter. While the activity is visible, a single-thread
 * scheduler advances currentItem every five seconds and a second handler moves the pager to that
 * page. The ad list, the article list and currentItem are shared between these threads and
 * handlers.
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

public class SelectBirdActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView listview;
	private ArticleAdapter adapter;
	private List<Article> article; //文章
	private List<Ad> ad;  // 广告
	private TextView tip;
	private ViewPager view_pager; //广告条
	private List<View> list1; 
	private View item; 
	private LayoutInflater inflater; 
	private MyAdapter ADadapter; 
	private ImageView image; 
	/**
	 * Message codes that mHandler switches on; the two SUCEESS codes carry a parsed list in
	 * msg.obj, and NO_MORE and NET_FAILED carry nothing.
	 */
	protected static final int NO_MORE = 2;
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NET_FAILED = 3;
	private ScheduledExecutorService scheduledExecutorService;
	private Thread thread; //广告线程
	private Thread thread1; //文章线程
	/**
	 * Index of the ad page to show next; written by ScrollTask on the scheduler thread and read by
	 * handler on the main thread.
	 */
	private int currentItem = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		}else {
			// The tip text is stretched to the full screen height and centered so it covers the
			// list as a loading notice until a result arrives and hides it.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
		
	}
	@Override
	protected void onStart() {
		/** 
         * 以固定周期方式来执行任务 
         */  
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		super.onStart(); 
	}
	
	@Override
	protected void onStop() {
		//当Activity不可见的时候停止切换  
        scheduledExecutorService.shutdown();  
		super.onStop();
	}
	
	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// 創建頭部视图，然后讓viewpager顯示在listview上面
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.head_view, null)); 
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}
	
	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// The article at index 0 sits at list position 2, so every lookup subtracts 2. An
				// empty static_tpl opens ArticleDetailActivity, any other value NewArticleDetailActivity.
				if ((article.get(position-2).getStatic_tpl()).equals("")) {
					Intent intent = new Intent(SelectBirdActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					intent.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					intent.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					startActivity(intent);
				} else {
					Intent intent = new Intent(SelectBirdActivity.this,
							NewArticleDetailActivity.class);
					intent.putExtra("article_title", article.get(position-2).getArticle_title()+"");
					intent.putExtra("article_content", article.get(position-2).getArticle_content()+"");
					intent.putExtra("article_pic", article.get(position-2).getArticle_pic()+"");
					startActivity(intent);
				}
		}
		});
		listview.setXListViewListener(this);
	}

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(SelectBirdActivity.this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Both requests run at the same time and may finish in either order; each result
			// replaces only its own list.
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
				// An exception from the request or the parsing becomes NET_FAILED and a null parse
				// becomes NO_MORE, so each request posts exactly one message.
				final String PATH = "http://www.pet-api.example/API/?method=getAdType&type=9";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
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
	
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {
				final String PATH1 = "http://www.pet-api.example/API/?method=getArticle&type=3&id=112";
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

	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
		// Runs on the main thread, where it is safe to touch views: SUCEESS1 installs and shows
		// the articles, SUCEESS installs the ads and builds their pages, and both failure codes
		// show a toast and hide the tip.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_MORE:
				Toast.makeText(SelectBirdActivity.this, "没有更多！", Toast.LENGTH_SHORT)
						.show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(SelectBirdActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表
				
				// One vpitem view is inflated per ad on every ad result, so three ads give three
				// pages; MyAdapter fills each view with its image only when the pager instantiates
				// that page.
				list1 = new ArrayList<View> ();  
		   		inflater = LayoutInflater.from(SelectBirdActivity.this);  
		   		for(int i = 0 ; i < ad.size() ; i++)  
		   		{  
		   			item = inflater.inflate(R.layout.vpitem, null);  
		   			list1.add(item);  
		   		}  
		   		ADadapter = new MyAdapter(SelectBirdActivity.this,list1);  
		   		view_pager.setAdapter(ADadapter);  
		   		ADadapter.notifyDataSetChanged();  
		   		break;  
			}
		}
	};

	@Override
	protected void setViewData() {
		// A new adapter is built around the current article list each time, replacing the previous
		// adapter on the list.
		adapter = new ArticleAdapter(this,article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onRefresh() {
		// callNetData only starts the threads and returns, so stopRefresh below runs at once and
		// the refreshed lists arrive later through mHandler.
		callNetData();
		// the adapter only exists once the first article list has arrived
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
	}


	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Page N is the prebuilt view at index N of mList and shows and links to ad N, so mList and ad
	 * must have the same length.
	 */
	private class MyAdapter extends PagerAdapter{ 
		 
		private Context mContext;  
		private ImageLoader imageLoader;
		private List<View> mList; 
		  
		public MyAdapter(Context context , List<View> list){  
			// The image loader is given the application context rather than the activity.
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			this.mList = list;  
		 }  
		  
		@Override  
		public int getCount() {  
			return mList.size();  
		}  
		  
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) {  
			container.removeView(mList.get(position));  
		}  
		  
		@Override  
		public boolean isViewFromObject(View arg0, Object arg1) {  
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough to match them.
			return arg0 == arg1;  
		}  
		  
		@Override  
		public Object instantiateItem(ViewGroup container, final int position) {  
			View view = mList.get(position);  
			view.setOnClickListener(new View.OnClickListener() {  
				@Override  
				public void onClick(View v) {
					Intent intent = new Intent(SelectBirdActivity.this,
							ViewPagerActivity.class);
					// Tapping a page opens ViewPagerActivity with that ad's link under the "url"
					// extra.
					intent.putExtra("url", ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ad.get(position).getAdurl());
					startActivity(intent);
				}
			}); 
			image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image, true);
			System.out.println("得到的图片-----"+image);
			// The same View objects are reused whenever the pager asks for a page; removing each
			// one before adding it keeps a view that still has a parent from being added again,
			// which ViewGroup rejects with an IllegalStateException.
			container.removeView(mList.get(position)); 
			container.addView(mList.get(position));  
			return mList.get(position); 
		 }  
	 }
	
	/**
	 * Runs on the scheduler thread, which may not change views, so it only advances the index and
	 * posts to handler.
	 */
	private class ScrollTask implements Runnable { 
        public void run() {  
            synchronized (view_pager) {  
                // nothing to cycle through until the ads have been loaded
                if (ad == null || ad.isEmpty()) {
                    return;
                }
                System.out.println("currentItem: " + currentItem);  
				// With three ads the index runs 0, 1, 2, 0: from 2, (2 + 1) % 3 = 0 wraps back to
				// the first page.
				currentItem = (currentItem + 1) % ad.size();
                handler.obtainMessage().sendToTarget();           
            }  
        }  
  
    } 
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {  
		  
		@Override  
		public void handleMessage(Message msg) {  
			// Reads currentItem when the message is delivered, so the pager jumps to the latest
			// index even if several ticks were queued.
			view_pager.setCurrentItem(currentItem);  
		    }  
	};

}
