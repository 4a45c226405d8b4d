/*
 * Shows the pet-food home screen: seven category tiles and an auto-scrolling ad carousel. onCreate
 * sizes the tiles, wires their clicks and starts a background thread that downloads and parses the
 * ad list, then posts it to mHandler on the main thread. mHandler builds one page per ad and
 * installs a new MyAdapter on vp_ad. Between onStart and onStop a scheduler runs ScrollTask, which
 * advances currentItem and signals handler, the only code that moves the pager. Each tile opens
 * SortPetFoodActivity with its own "id" extra.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.pet.R;
import com.example.pet.bean.Ad;
import com.example.pet.customview.MyViewPager;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.JsonTools;
import com.example.pet.util.P;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 宠物食品
 */
public class PetFoodActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The what code the download thread puts on its message; mHandler acts only on this value.
	 */
	protected static final int SUCEESS = 0;

	private ImageButton back;
	private ImageButton dog_food;
	private ImageButton cat_food;
	private ImageButton bird_food;
	private ImageButton tortoise_food;
	private ImageButton climb_food;
	private ImageButton mammal_food;
	private ImageButton fish_food;

	/**
	 * Null until the first successful download, then swapped by mHandler on the main thread;
	 * ScrollTask reads it on the scheduler thread, and the adapter reads it by page index.
	 */
	private List<Ad> ad;

	private LinearLayout ll_ad;
	private MyViewPager vp_ad;
	/**
	 * One inflated page per ad, in the same order as ad, so page i shows ad i.
	 */
	private List<View> list1;
	private MyAdapter ADadapter;

	private RelativeLayout rl_dog;
	private RelativeLayout rl_cat;
	private RelativeLayout rl_bird;
	private RelativeLayout rl_tortoise;
	private RelativeLayout rl_climb;
	private RelativeLayout rl_mammal;
	private RelativeLayout rl_fish;
	private ScheduledExecutorService scheduledExecutorService;

	// 当前轮播页
	private int currentItem = 0;

	/**
	 * Runs on the main thread, so it can touch vp_ad. The message carries no data, and the value
	 * applied is whatever currentItem holds when the message is handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp_ad.setCurrentItem(currentItem);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pet_food_activity);
		// Runs before initView, whose sizes all go through P.toPix.
		P.initWH(this);
		initView();
		initViewListener();
		// Runs last, so vp_ad has already been found when the download result reaches mHandler.
		callNetData();
	}

	@Override
	protected void onStart() {
		// A new executor is made on each start because onStop shuts the previous one down, and a
		// shut-down executor rejects new tasks. The first scroll comes 1 second after start, then
		// every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒自动播放
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {

		// Stops further scroll runs while the screen is hidden; a message already posted to
		// handler can still be delivered.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * Finds each tile and edits its layout params in place. Every tile is 185 high, and widths
	 * range from 189 to 384. The edits apply because the first layout pass happens after onCreate.
	 * Each cast assumes the parent type named in it; a different parent in the layout would throw
	 * ClassCastException.
	 */
	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		dog_food = (ImageButton) findViewById(R.id.dog_food);
		rl_dog = (RelativeLayout) findViewById(R.id.rl_dog);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rl_dog
				.getLayoutParams();
		params1.width = P.toPix(294);
		params1.height = P.toPix(185);
		rl_cat = (RelativeLayout) findViewById(R.id.rl_cat);
		cat_food = (ImageButton) findViewById(R.id.cat_food);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rl_cat
				.getLayoutParams();
		params2.width = P.toPix(294);
		params2.height = P.toPix(185);
		bird_food = (ImageButton) findViewById(R.id.bird_food);
		rl_bird = (RelativeLayout) findViewById(R.id.rl_bird);
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) rl_bird
				.getLayoutParams();
		params3.width = P.toPix(215);
		params3.height = P.toPix(185);
		tortoise_food = (ImageButton) findViewById(R.id.tortoise_food);
		rl_tortoise = (RelativeLayout) findViewById(R.id.rl_tortoise);
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) rl_tortoise
				.getLayoutParams();
		params4.width = P.toPix(190);
		params4.height = P.toPix(185);
		climb_food = (ImageButton) findViewById(R.id.climb_food);
		rl_climb = (RelativeLayout) findViewById(R.id.rl_climb);
		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) rl_climb
				.getLayoutParams();
		params5.width = P.toPix(189);
		params5.height = P.toPix(185);
		mammal_food = (ImageButton) findViewById(R.id.mammal_food);
		rl_mammal = (RelativeLayout) findViewById(R.id.rl_mammal);
		LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) rl_mammal
				.getLayoutParams();
		params6.width = P.toPix(215);
		params6.height = P.toPix(185);
		fish_food = (ImageButton) findViewById(R.id.fish_food);
		rl_fish = (RelativeLayout) findViewById(R.id.rl_fish);
		LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) rl_fish
				.getLayoutParams();
		params7.width = P.toPix(384);
		params7.height = P.toPix(185);
		ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
		// ll_ad sits in a RelativeLayout, unlike the tiles, and gets the same 384 height as the
		// pager inside it.
		RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) ll_ad.getLayoutParams();
		params8.height = P.toPix(384);
		vp_ad = (MyViewPager) findViewById(R.id.vp_ad);
		LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) vp_ad
				.getLayoutParams();
		// The pager fills the width and matches its container's height.
		ps.width = LinearLayout.LayoutParams.MATCH_PARENT;
		ps.height = P.toPix(384);
	}

	@Override
	protected void initViewListener() {
		// Back and all seven tiles share the onClick switch below.
		back.setOnClickListener(this);
		dog_food.setOnClickListener(this);
		cat_food.setOnClickListener(this);
		bird_food.setOnClickListener(this);
		tortoise_food.setOnClickListener(this);
		climb_food.setOnClickListener(this);
		mammal_food.setOnClickListener(this);
		fish_food.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		// The download runs off the main thread, because Android refuses network calls on the main
		// thread.
		Thread thread = new Thread(runnable);
		thread.start();
	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		// Back closes the screen. Every tile starts SortPetFoodActivity with a different string in
		// the "id" extra, for example "110" for the dog tile.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.dog_food:
			Intent intent1 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent1.putExtra("id", "110");
			startActivity(intent1);
			break;
		case R.id.cat_food:
			Intent intent2 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent2.putExtra("id", "127");
			startActivity(intent2);
			break;
		case R.id.bird_food:
			Intent intent3 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent3.putExtra("id", "112");
			startActivity(intent3);
			break;
		case R.id.tortoise_food:
			Intent intent4 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent4.putExtra("id", "117");
			startActivity(intent4);
			break;
		case R.id.climb_food:
			Intent intent5 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent5.putExtra("id", "113");
			startActivity(intent5);
			break;
		case R.id.mammal_food:
			Intent intent6 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent6.putExtra("id", "131");
			startActivity(intent6);
			break;
		case R.id.fish_food:
			Intent intent7 = new Intent(PetFoodActivity.this,
					SortPetFoodActivity.class);
			intent7.putExtra("id", "111");
			startActivity(intent7);
			break;
		}
	}

	/**
	 * Created on the main thread, so the parsed list arrives there. Each message replaces ad,
	 * rebuilds every page and installs a new adapter, so the pager starts again from its content.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				ad = (List<Ad>) msg.obj; // 在主线程换上新列表

				// 批量添加广告界面，先在list里添加界面，然后再把list传给适配器
				list1 = new ArrayList<View>();
				LayoutInflater inflater = LayoutInflater
						.from(PetFoodActivity.this);
				// One page per ad: 3 ads give pages 0, 1 and 2. instantiateItem depends on this
				// index match.
				for (int i = 0; i < ad.size(); i++) {
					View item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}
				// 设置ViewPager的adapter
				ADadapter = new MyAdapter(PetFoodActivity.this, list1);
				vp_ad.setAdapter(ADadapter);
				ADadapter.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Fetches and parses the ad list on the background thread. A null parse result sends no
	 * message, and any exception is caught and dropped. In both cases ad keeps its previous value,
	 * and ScrollTask stays idle while ad is still null.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				String PATH = "http://www.pet-api.example/API/?method=getAdType&type=15";
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("+++++++" + result);
				List<Ad> parsed = JsonTools.getAd(result);
				if (parsed != null) {
					// 通知handler界面改变

					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = parsed;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Serves the prebuilt views in mList as pages and fills each one from the ad at the same
	 * index.
	 */
	private class MyAdapter extends PagerAdapter {
		private List<View> mList;
		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The image loader is given the application context rather than the activity.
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
			// Detaches the page but keeps it in mList, so it can be attached again later.
			container.removeView(mList.get(position));

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough here.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Sets the page's click target and image from ad at this position each time the page
			// is attached. The click handler reads ad when the tap happens, not when the page is
			// built.
			View view = mList.get(position);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PetFoodActivity.this, ViewPagerActivity.class);
					intent.putExtra("url", ad.get(position).getAdurl());
					startActivity(intent);
				}
			});
			ImageView image = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImage(ad.get(position).getImgurl(), image);
			System.out.println("得到的图片-----" + image);
			// Removing first means this container never receives a view it already holds, which
			// addView would reject with an IllegalStateException.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));

			return mList.get(position);
		}

	}

	/**
	 * 轮播切换任务
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (vp_ad) {
				// 广告数据尚未加载时跳过，避免任务因异常而终止
				if (ad == null || ad.isEmpty()) {
					return;
				}
				System.out.println("currentItem: " + currentItem);
				// Wraps to the first page: with 3 ads, currentItem 2 becomes (2 + 1) % 3 = 0.
				currentItem = (currentItem + 1) % ad.size();
				// 渲染其当前Item
				handler.obtainMessage().sendToTarget();
			}
		}

	}

}
