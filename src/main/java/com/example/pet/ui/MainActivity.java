/*
 * Runs the app's main screen: a slide menu, a grid of icon buttons that open other screens, and an
 * auto-advancing banner pager. onCreate looks up the views, then callNetData starts two background
 * jobs. MyTask fetches the ad list, builds one pager page and one indicator dot per ad, and
 * ScrollTask advances the pager every 5 seconds between onStart and onStop. A login thread sends
 * the device id and a token; handler2 then fills the nickname, user id and avatar shown in the
 * menu and passed to other screens. The back key must be pressed twice within two seconds to
 * leave.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.customview.MyViewPager;
import com.example.pet.sdk.utils.StringUtil;
import com.example.pet.slidmenu.SlideMenu;
import com.example.pet.ui.widget.CircularImage;
import com.example.pet.util.Constant;
import com.example.pet.util.FileCache;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.NetUtil;
import com.example.pet.util.P;
import com.example.pet.util.WallPaperCache;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 * 
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared across instances; the first back press sets it and a timer clears it
	 * again after 2000 ms.
	 */
	private static Boolean isExit = false;
	/**
	 * The only what-code that handler2 acts on; the login thread sends it when it gets a non-null
	 * reply.
	 */
	protected static final int SUCCESS = 1;
	protected static final int URL = 2;
	private SlideMenu slideMenu;// 滑动菜单栏
	private ImageButton function1, function2;// 主菜单
	private ImageButton menu1, menu2, menu4, menu5, menu6, menu7, menu8, menu9,
			menu10, menu11, menu12;
	private PopupWindow mPopupWindow = null;

	private RelativeLayout rl1;
	private CircularImage icon;
	private TextView username; // 用户姓名
	private RelativeLayout rl5;
	private RelativeLayout rl6;
	private Button back_home;
	private static String PATH1 = null;
	private static String token;
	private static String deviceid;
	private MyViewPager view_pager;
	private String md5;
	private View item;
	/**
	 * One map per ad with keys adposition, title, imgurl, adurl and text. JSONAnalysis fills it,
	 * and the adapter, initIndicator and ScrollTask read it, so its size is the page count.
	 */
	private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Allocated in onPostExecute with list's size before initIndicator fills it; MyListener
	 * indexes it by page position.
	 */
	ImageView indicator_imgs[];
	private LayoutInflater inflater;
	private List<View> list1;
	private MyAdapter adapter;

	/**
	 * RequestData always requests this URL, whatever argument MyTask is given.
	 */
	private static final String PATH = "http://www.petapp.example/API/?method=getAdType&type=4";
	private String result;
	private String userId; // 用户ID
	private String nickname = null; // 昵称
	private String headurl; // 头像
	private ImageLoader imageLoader = new ImageLoader(MainActivity.this);
	private ScheduledExecutorService scheduledExecutorService;
	private ImageView image;

	int currentImg = 0; // 记录轮播图片的下标
	private WebView web;

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		P.initWH(this);
		WallPaperCache wallPaperCache = new WallPaperCache(this);
		wallPaperCache.clear();
		// initView must run before callNetData, because the callbacks that call starts write into
		// username, icon and view_pager.
		initView();
		setViewData();
		callNetData();
		// headurl is not yet set here, because handler2 only runs after onCreate returns; the
		// avatar is displayed again once login succeeds.
		imageLoader.displayImage(headurl, icon);
		initViewListener();
	}

	@Override
	protected void onStart() {
		// A new executor is created on every start because onStop shuts the previous one down. The
		// first tick comes after 1 second, then one every 5 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒钟切换一张图片
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops the carousel ticks while the screen is hidden; onStart creates a replacement.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void initView() {
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu);// 整个视图
		function1 = (ImageButton) findViewById(R.id.function1);
		function2 = (ImageButton) findViewById(R.id.function2);

		menu1 = (ImageButton) findViewById(R.id.menu1);
		menu2 = (ImageButton) findViewById(R.id.menu2);
		menu4 = (ImageButton) findViewById(R.id.menu4);
		menu5 = (ImageButton) findViewById(R.id.menu5);
		menu6 = (ImageButton) findViewById(R.id.menu6);
		menu7 = (ImageButton) findViewById(R.id.menu7);
		menu8 = (ImageButton) findViewById(R.id.menu8);
		menu9 = (ImageButton) findViewById(R.id.menu9);
		menu10 = (ImageButton) findViewById(R.id.menu10);
		menu11 = (ImageButton) findViewById(R.id.menu11);
		menu12 = (ImageButton) findViewById(R.id.menu12);

		username = (TextView) findViewById(R.id.username);
		// nickname is still null on first creation; handler2 sets the text again after login.
		username.setText(nickname);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) username
				.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = P.toPix(70);
		params.setMargins(P.toPix(0), P.toPix(20),
				P.toPix(0), P.toPix(110));

		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		icon = (CircularImage) findViewById(R.id.icon);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) icon
				.getLayoutParams();
		params1.width = P.toPix(130);
		params1.height = P.toPix(130);
		params1.setMargins(P.toPix(165), P.toPix(40),
				P.toPix(165), P.toPix(37));

		rl5 = (RelativeLayout) findViewById(R.id.rl5);
		rl6 = (RelativeLayout) findViewById(R.id.rl6);
		back_home = (Button) findViewById(R.id.back_home);
		view_pager = (MyViewPager) findViewById(R.id.view_pager);

	}

	// 初始化指示器
	private void initIndicator() {

		// Adds one 10x10 pixel dot with 7/10 margins per ad to the indicator layout, with the
		// first dot marked focus_on. indicator_imgs must already have list.size() slots. Each
		// successful MyTask run appends a new set of dots.
		View v = findViewById(R.id.indicator);

		for (int i = 0; i < list.size(); i++) {
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i].setBackgroundResource(R.drawable.focus_on);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.focus_off);
			}

			((ViewGroup) v).addView(indicator_imgs[i]);
		}

	}

	// 将返回的数据转换为字符串
	public String RequestData() {
		// Blocking GET that must run off the main thread; here it is called from
		// MyTask.doInBackground. Lines of the body are joined without newlines.
		int code = -1;
		StringBuilder sb = null;
		HttpGet get = new HttpGet(PATH);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);
			code = response.getStatusLine().getStatusCode();
			// sb stays null unless the status is exactly 200, so a 404 reply returns null, the
			// same as a thrown exception.
			if (200 == code) {
				InputStream is = response.getEntity().getContent();
				// 将返回的字节流转换为字符
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				sb = new StringBuilder();
				String tem = reader.readLine();
				while (tem != null) {
					sb.append(tem);
					tem = reader.readLine();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 请求失败时返回null
		return sb == null ? null : sb.toString();
	}

	// 解析JSON文件，并将解析数据存入到列表中
	public ArrayList<Map<String, Object>> JSONAnalysis(String result)// 解析
	{

		// Expects a top-level JSON array. If parsing fails, list is returned unchanged. Entries
		// are appended to the field itself, and that same object is returned, so a second call
		// adds the ads again.
		JSONArray array = null;
		try {
			array = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			String adposition = obj.optString("adposition");// 获取第i项数据
			System.out.println("" + adposition);
			String title = obj.optString("title");
			System.out.println("" + title);
			String imgurl = obj.optString("imgurl");
			imgurl = "http://img.petapp.example/" + imgurl;
			System.out.println("" + imgurl);
			String adurl = obj.optString("adurl");
			System.out.println("" + adurl);
			String text = obj.optString("text");
			System.out.println("" + text);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("adposition", adposition);
			map.put("title", title);
			map.put("imgurl", imgurl);
			map.put("adurl", adurl);
			map.put("text", text);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void initViewListener() {
		// Every view registered here shares this activity's onClick, which dispatches on the view
		// id.
		function1.setOnClickListener(this);
		function2.setOnClickListener(this);
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);
		menu6.setOnClickListener(this);
		menu7.setOnClickListener(this);
		menu8.setOnClickListener(this);
		menu9.setOnClickListener(this);
		menu10.setOnClickListener(this);
		menu11.setOnClickListener(this);
		menu12.setOnClickListener(this);
		rl1.setOnClickListener(this);
		rl5.setOnClickListener(this);
		rl6.setOnClickListener(this);
		back_home.setOnClickListener(this);

	}

	@Override
	protected void callNetData() {
		// 判断网络状况
		int net = Constant.getAPNType(MainActivity.this);
		// -1 from getAPNType is treated as no network. Only the ad request is skipped; the login
		// below still runs.
		if (-1 == net) {
			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			new MyTask().execute(PATH);
		}

		// The token is StringUtil.md5 applied to "deviceid" + id + "methodfastLogin". For id
		// "abc", the input is "deviceidabcmethodfastLogin".
		deviceid = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		md5 = "deviceid" + deviceid + "methodfastLogin";
		token = StringUtil.md5(md5);
		PATH1 = "http://www.petapp.example/API/?method=fastLogin";

		// Login runs on a plain thread and stores its reply in the field result. handler2 reads
		// that field, not msg.obj.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					result = NetUtil.LoginOfPost(deviceid, token);
					System.out.println("取得的数据：" + result);
					if (result == null) {
						// Toast只能在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MainActivity.this, "网络请求超时！",
										Toast.LENGTH_LONG).show();
							}
						});

					} else {
						Message msg = new Message();
						msg.what = SUCCESS;
						msg.obj = result;
						handler2.sendMessage(msg);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Created on the main thread with the default constructor, so handleMessage runs on the main
	 * looper and may touch views. The reply must contain nickname, id and avatar; getString throws
	 * on a missing key, a toast is shown, and any fields assigned before the failing key stay
	 * changed.
	 */
	private Handler handler2 = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SUCCESS:
				// 获取返回的用户信息（JSON，键的顺序不定；缺键的回复如出错时只提示）
				String head;
				try {
					JSONObject user = new JSONObject(result);
					nickname = user.getString("nickname");
					userId = user.getString("id");
					head = user.getString("avatar");
				} catch (JSONException e) {
					Toast.makeText(MainActivity.this, "网络请求超时！", Toast.LENGTH_LONG).show();
					break;
				}
				System.out.println("昵称：" + nickname);
				System.out.println("用户id:" + userId);
				headurl = "http://img.petapp.example/" + head;
				System.out.println("" + headurl);

				// 清除旧的缓存
				FileCache fileCache = new FileCache(MainActivity.this);
				fileCache.clear();
				ImageLoader imageLoader = new ImageLoader(MainActivity.this);
				imageLoader.displayImage(headurl, icon);

				username.setText(nickname);

				break;

			}
		}
	};

	/**
	 * Intentionally empty; onCreate still calls it between initView and callNetData.
	 */
	@Override
	protected void setViewData() {

	}

	/**
	 * doInBackground ignores its argument and calls RequestData. onPostExecute runs on the main
	 * thread, so it may build pages and dots.
	 */
	class MyTask extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = RequestData();
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);

			if (res != null) {

				list = JSONAnalysis(res);
				list1 = new ArrayList<View>();
				indicator_imgs = new ImageView[list.size()];
				inflater = LayoutInflater.from(MainActivity.this);
				// 根据数据数量创建轮播页面
				for (int i = 0; i < list.size(); i++) {
					// Each ad gets its own inflated vpitem view; the image and click handler are
					// attached later in instantiateItem.
					item = inflater.inflate(R.layout.vpitem, null);
					list1.add(item);
				}

				adapter = new MyAdapter(MainActivity.this, list1);
				view_pager.setAdapter(adapter);
				// The listener indexes indicator_imgs by page position, relying on the pages and
				// dots both having list.size() entries.
				view_pager.setOnPageChangeListener(new MyListener());
				adapter.notifyDataSetChanged();

				initIndicator(); // 初始化小点

			} else if (res == null) {
				Toast.makeText(MainActivity.this, "请求数据失败...",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	// 定义Handler对象
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread and applies the index that ScrollTask computed on the
			// executor thread.
			view_pager.setCurrentItem(currentItem);// 切换当前显示的图片
		};
	};
	private int currentItem = 0;

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread, so it only advances the index and sends an empty
			// message. With 3 ads, currentItem 2 becomes (2+1)%3 = 0 and wraps to the first page.
			synchronized (view_pager) {
				System.out.println("currentItem: " + currentItem);
				// 数据未加载时不切换
				if (list.size() == 0) {
					return;
				}
				currentItem = (currentItem + 1) % list.size();

				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片

			}

		}

	}

	// ViewPager 的监听器
	private class MyListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Each of the three callbacks calls slideMenu.setEnabled(false).
			slideMenu.setEnabled(false);
		}

		// 当新的页面被选中时调用
		@Override
		public void onPageSelected(int position) {
			slideMenu.setEnabled(false);
			// 设置背景
			for (int i = 0; i < indicator_imgs.length; i++) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.focus_off);
			}
			indicator_imgs[position]
					.setBackgroundResource(R.drawable.focus_on);
		}

		// 当页面在滑动的时候调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			slideMenu.setEnabled(false);

		}

	}

	// 轮播图的适配器
	private class MyAdapter extends PagerAdapter {
		/**
		 * Holds the pre-inflated page views; position i maps to entry i of the activity's list.
		 */
		private List<View> mlist;
		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(Context context, List<View> list) {
			// The ImageLoader gets the application context, while click intents use the activity.
			mContext = context.getApplicationContext();
			imageLoader = new ImageLoader(mContext);
			mlist = list;
		}

		// 返回值：要显示的页面数量
		@Override
		public int getCount() {

			return mlist.size();
		}

		// 销毁viewpager里的view布局
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the pager but keeps it in mlist for reuse when the page is
			// instantiated again.
			container.removeView(mlist.get(position));
		}

		// true表示:用于判断显示的是否是同一页
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		// 创建给定位置的页面
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			final View view = mlist.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens ViewPagerActivity with the "url" extra set to that page's adurl.
					Intent intent = new Intent(MainActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("url", (String) list.get(position).get(
							"adurl"));
					System.out.println("传过去的广告页的地址："
							+ list.get(position).get("adurl"));
					startActivity(intent);
				}
			});
			// The field image is overwritten by each page created, so it holds the last page's
			// ImageView.
			image = (ImageView) view.findViewById(R.id.image);
			String url = list.get(position).get("imgurl").toString();
			imageLoader.displayImage(url, image);

			// The same view objects are reused, and adding a view that still has a parent throws
			// IllegalStateException, so the view is removed first.
			container.removeView(mlist.get(position));
			container.addView(mlist.get(position));
			return mlist.get(position);

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl1:
			// userId, headurl and nickname are passed as they stand, which is null if login has
			// not succeeded yet; menu2 does the same.
			intent = new Intent(MainActivity.this, UserInfoModifyActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("headurl", headurl);
			intent.putExtra("nickname", nickname);
			startActivity(intent);
			break;
		case R.id.rl6:
			FileCache fileCache = new FileCache(MainActivity.this);
			fileCache.clear();
			Toast.makeText(MainActivity.this, "清理成功！", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.back_home:
			slideMenu.closeMenu();
			break;

		case R.id.function1:
			// function1 toggles the slide menu based on whether the main screen is showing.
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.openMenu();
			} else
				slideMenu.closeMenu();
			break;

		case R.id.function2:
			intent = new Intent(MainActivity.this,
					CooperationCompanyActivity.class);
			startActivity(intent);
			break;

		case R.id.menu1:
			intent = new Intent(MainActivity.this, GeneralMessageActivity.class);
			startActivity(intent);
			break;

		case R.id.menu2:
			intent = new Intent(MainActivity.this, LoveAdoptActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("nickname", nickname);
			intent.putExtra("headurl", headurl);
			startActivity(intent);
			break;

		case R.id.menu4:
			intent = new Intent(MainActivity.this, PetHandBookActivity.class);
			startActivity(intent);
			break;

		case R.id.menu5:
			intent = new Intent(MainActivity.this, SelectArticleActivity.class);
			startActivity(intent);
			break;

		case R.id.menu6:
			intent = new Intent(MainActivity.this, PetMedicalActivity.class);
			startActivity(intent);
			break;

		case R.id.menu7:
			intent = new Intent(MainActivity.this, PetFoodActivity.class);
			startActivity(intent);
			break;

		case R.id.menu8:
			intent = new Intent(MainActivity.this, PetEquipmentActivity.class);
			startActivity(intent);
			break;

		case R.id.menu9:
			intent = new Intent(MainActivity.this, BrandMerchantActivity.class);
			startActivity(intent);
			break;

		case R.id.menu10:
			intent = new Intent(MainActivity.this, TaobaoMerchantActivity.class);
			startActivity(intent);
			break;

		case R.id.menu11:
			intent = new Intent(MainActivity.this, GroupInfoActivity.class);
			startActivity(intent);
			break;

		case R.id.menu12:
			intent = new Intent(MainActivity.this,
					WallpaperDetailsActivity.class);
			startActivity(intent);
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With web null, back goes to exitBy2Click and the event is reported unhandled. With
			// web able to go back, it navigates back instead.
			if (web == null) {
				exitBy2Click();
				return false;
			} else if (web.canGoBack()) {
				web.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 两次按返回键退出程序
	private void exitBy2Click() {
		// The first press sets isExit and schedules a reset after 2000 ms on a new Timer. A second
		// press within that window starts the home screen and calls System.exit(0), ending the
		// process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, getResources().getString(R.string.exit_app),
					Toast.LENGTH_SHORT).show();
			TimerTask tExit = new TimerTask() {
				public void run() {
					isExit = false;
				}
			};
			Timer tExitTimer = new Timer();
			tExitTimer.schedule(tExit, 2000);
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			System.exit(0);
		}
	}

}
