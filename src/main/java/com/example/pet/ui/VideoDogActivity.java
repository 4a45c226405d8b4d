/*
 * Shows a pull-to-refresh list of articles under a header, with an auto-rotating pager of ads;
 * both feeds are fetched as JSON on two background threads. callNetData starts one thread per
 * feed, and each thread parses its reply and posts a what code to mHandler. mHandler, on the main
 * thread, swaps in the new list and rebuilds the matching adapter. A task scheduled in onStart and
 * shut down in onStop advances currentItem every five seconds and pings handler to turn the pager.
 * The full-screen tip view covers the screen until articles arrive or a request ends without data.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.ArticleAdapter;
import com.example.pet.bean.Ad;
import com.example.pet.bean.Article;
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

public class VideoDogActivity extends BaseActivity implements
	IXListViewListener{
	private XListView listview;
	private TextView tip;
	/**
	 * Scratch fields: item holds the last inflated ad page and image the last bound ImageView, and
	 * each is overwritten on the next use.
	 */
	private View item;
	private ImageView image;
	private ViewPager view_pager;

	
	private ArticleAdapter adapter;
	private MyAdapter ADadapter;
	
	/**
	 * Both lists are assigned only inside mHandler on the main thread, and each stays null until
	 * the first successful reply for its feed.
	 */
	private List<Article> article;
	private List<Ad> ad;
	private List<View> list1;
	private LayoutInflater inflater;
	
	/**
	 * The what codes posted to mHandler: 0 carries the ad list, 1 the article list, 2 means the
	 * parser returned null, and 3 means an exception occurred during fetch or parse.
	 */
	protected static final int SUCEESS = 0;
	protected static final int SUCEESS1 = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private Thread thread,thread1;
	/**
	 * Created on the main thread while the activity is built, so setCurrentItem runs there even
	 * though ScrollTask posts from the executor thread; the message is empty and the page comes
	 * from currentItem.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			view_pager.setCurrentItem(currentItem);
		}
		
	};
	
	private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the ad page to show, kept within 0..ad.size()-1 by ScrollTask.
     */
    private int currentItem = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.test);
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(this)) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}
	}
	@Override
	protected void onStart() {
		// A new executor is needed on each start because the previous one was shut down in onStop
		// and takes no new tasks; the first tick comes after one second, then one every five
		// seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
        super.onStart();
	}
	/**
	 * Runs on the executor thread and only computes the next index, leaving the view change to
	 * handler; with three ads currentItem goes 0, 1, 2, 0.
	 */
	private class ScrollTask implements Runnable   
    {  
    	
        public void run() {  
            synchronized (view_pager) {  
            	System.out.println("currentItem: " + currentItem);  
            	// ads not loaded yet
            	if (ad == null || ad.isEmpty()) {
            		return;
            	}
                currentItem=(currentItem+1)% ad.size(); 
                handler.obtainMessage().sendToTarget();
                
            }  
              
        }  
  
    }  
	@Override
	protected void onStop() {
        // Stops the rotation ticks while the activity is hidden; otherwise the executor thread
        // keeps posting pager moves.
        scheduledExecutorService.shutdown();
		super.onStop();
	}
	/**
	 * Ad fetch run on its own thread: a null parse result is reported as NO_MORE, and any
	 * exception, whether from the network or the parser, as NET_FAILED.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				String PATH ="http://api.petsite.example/API/?method=getAdType&type=4";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++"+result);
				/**
				 * 解析JSON
				 */
				List<Ad> parsed = JsonTools.getAd(result);
				
				if (parsed != null) {
					// 显示页面控件，进行界面初始化
					// 数据传递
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
	/**
	 * Article fetch, the same pattern as the ad fetch but reporting success as SUCEESS1.
	 */
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {
				String PATH1 = "http://api.petsite.example/API/?method=getArticle&type=9";
				String result1 = HttpUtils.getJsonContent(PATH1);
				System.out.println("-------"+result1);
				/**
				 * 解析JSON
				 */
				List<Article> parsed = JsonTools.getArticle(result1);
				if (parsed != null) {
					// 显示页面控件，进行界面初始化
					// 数据传递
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
				// One fresh vpitem page per ad, so the pager count equals ad.size(); the pages get
				// their images only when the pager instantiates them.
				list1 = new ArrayList<View>();
				inflater = LayoutInflater.from(VideoDogActivity.this);
				for ( int i = 0 ; i < ad.size();i++){
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				ADadapter = new MyAdapter(VideoDogActivity.this, list1);
				view_pager.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			case SUCEESS1:
				article = (List<Article>) msg.obj; // 在主线程换上新列表
				setViewData();
				break;
			// Either fetch can send this code or NET_FAILED, so a failed ad request also removes
			// the loading cover.
			case NO_MORE:
				Toast.makeText(VideoDogActivity.this, "没有更多！", Toast.LENGTH_SHORT)
						.show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(VideoDogActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};

	};

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		listview = (XListView) findViewById(R.id.listview);
		// Because of this header, and the list's own pull row, data rows start at position 2.
		listview.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.head_view, null));
		view_pager = (ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	protected void initViewListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// 前两行（下拉刷新行和 head_view）不是数据行
				if (position < 2) {
					return;
				}
				// Maps list position to article index, so position 2 is article 0 and position 5
				// is article 3. An empty static_tpl opens ArticleDetailActivity and any other
				// value opens NewArticleDetailActivity; both get the same three extras, and
				// prefixing "" turns a null field into the text "null".
				if (article.get(position-2).getStatic_tpl().equals("")) {
					Intent intent = new Intent(VideoDogActivity.this, ArticleDetailActivity.class);
					intent.putExtra("article_title",  ""
							+ article.get(position-2).getArticle_title());
					intent.putExtra("article_content",  ""
							+ article.get(position-2).getArticle_content());
					intent.putExtra("article_pic",  ""
							+ article.get(position-2).getArticle_pic());
					startActivity(intent);
				}else {
					Intent intent = new Intent(VideoDogActivity.this, NewArticleDetailActivity.class);
					intent.putExtra("article_title",  ""
							+ article.get(position-2).getArticle_title());
					intent.putExtra("article_content",  ""
							+ article.get(position-2).getArticle_content());
					intent.putExtra("article_pic",  ""
							+ article.get(position-2).getArticle_pic());
					startActivity(intent);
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
			thread = new Thread(runnable);
			thread.start();
			thread1 = new Thread(runnable1);
			thread1.start();
		}
	}

	@Override
	protected void setViewData() {
		// A new adapter is built over the current article list on every reply rather than updating
		// the old one, and then the loading cover is hidden.
		adapter = new ArticleAdapter(VideoDogActivity.this, article);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);
	}
	@Override
	public void onRefresh() {
		// The fetch threads finish later, so the notify below redraws the data already shown and
		// the refresh indicator stops at once; new articles replace the list when SUCEESS1
		// arrives.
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
	 * Pager adapter whose page objects are the Views in mList, one per ad at the same index, so
	 * isViewFromObject can compare by identity.
	 */
	private class MyAdapter extends PagerAdapter{
		private List<View> mList;  
	    private Context mContext;  
	    private ImageLoader imageLoader;

		  
	    public MyAdapter(Context context, List<View> list)  
	    {  
	    	// The image loader is given the application context, not the activity.
	    	mContext = context.getApplicationContext();
	    	imageLoader = new ImageLoader(mContext);
	    	mList = list;
	    }  
		
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public void destroyItem(ViewGroup container, final int position, Object object) {  
	         // Only detaches the view, which stays in mList and is reattached by instantiateItem
	         // when the pager returns to that position.
	         View view = mList.get(position);
	         container.removeView(view);
	    }  
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) { 
			View view = mList.get(position);
			// position is captured, so a click on this page opens ViewPagerActivity with the url
			// of the ad at the same index.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(VideoDogActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url",ad.get(position).getAdurl());
					System.out.println("传过去的广告页的地址："+ ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			image = (ImageView) view.findViewById(R.id.image);
			// The image is requested again each time the page is instantiated.
			imageLoader.displayImage(ad.get(position).getImgurl(), image,true);
			System.out.println("得到的图片-----"+image);
			// Removing first keeps addView from throwing when this view is still attached, since a
			// View can have only one parent.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));// 添加页卡
			return mList.get(position);// 返回页卡
		}
	}
}
