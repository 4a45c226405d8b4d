/*
 * Shows the food posts for one category in a pull-to-refresh list. The category comes from the
 * launching intent's "id" extra and is appended to the download request. A background thread
 * downloads and parses the list into petfoodContent, then posts SUCEESS to mHandler, and mHandler
 * calls setViewData on the main thread to bind a new adapter and hide the loading tip. Tapping a
 * row with a non-empty forum URL opens ArticleDetailActivity.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.PetfoodAdapter;
import com.example.pet.bean.PetfoodContent;
import com.example.pet.customview.XListView;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;

import java.util.List;

/**
 * 宠物食品列表
 */
public class PetFoodListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	protected static final int SUCEESS = 1;
	private ImageButton back;
	private List<PetfoodContent> petfoodContent ;
	/**
	 * The category string the food screens pass in, for example "110"; each download request is
	 * built from it.
	 */
	private String id;
	private PetfoodAdapter adapter;
	private Thread thread;
	private XListView listview;
	private TextView tip;
	private int width;
	private int height;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.food_list);

		// 主要得到屏幕的宽和高
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		initView();
		initViewListener();
		// 判断网络是否连接
		if (-1 == Constant.getAPNType(PetFoodListActivity.this)) {
			Toast.makeText(PetFoodListActivity.this, "当前网络不可用，请稍后再试!",
					Toast.LENGTH_SHORT).show();
		} else {
			// This local height hides the field of the same name. The tip is made as tall as the
			// screen and centred, so it fills the view while loading.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tip.setVisibility(View.VISIBLE);
			callNetData();
		}

	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		back = (ImageButton) findViewById(R.id.back);
		listview = (XListView) findViewById(R.id.listview);

	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position is shifted down by one before indexing, so position 1 reads element 0.
				// A row whose forum URL is empty ignores the tap.
				if(petfoodContent.get(position-1).getForum_url().equals("")){
				}else{
					Intent intent = new Intent(PetFoodListActivity.this,
							ArticleDetailActivity.class);
					intent.putExtra("article_content", petfoodContent.get(position-1).getForum_url()+"");// 告诉新activity内容
					intent.putExtra("article_pic", petfoodContent.get(position-1).getForum_pic()+"");// 告诉新activity内容
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void callNetData() {
		// 判断网络是否连接
				if (-1 == Constant.getAPNType(PetFoodListActivity.this)) {
					Toast.makeText(PetFoodListActivity.this, "当前网络不可用，请稍后再试!",
							Toast.LENGTH_SHORT).show();
				} else {
					thread = new Thread(runnable);
					thread.start();
				}
	}

	@Override
	protected void setViewData() {
		// 创建适配器
		adapter = new PetfoodAdapter(PetFoodListActivity.this, petfoodContent);
		// 绑定适配器
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		tip.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// petfoodContent is assigned on this background thread before the message is sent.
			// msg.obj carries the raw response, which mHandler does not read.
			String PATH = "http://www.pet-api.example/API/?method=getForum&id="
					+ id ;
			String result = HttpUtils.getJsonContent(PATH);
			System.out.println("-------" + result);
			petfoodContent = JsonTools.getPetfoodContent(result);
			Message msg = new Message();
			msg.what = SUCEESS;
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	};
	// 用handler来更新界面
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCEESS:
				// Runs on the main thread, where binding the list is allowed.
				setViewData();

				break;
				

			default:
				break;
			}

		}
	};

	@Override
	public void onRefresh() {
		// callNetData only starts the thread, so the notify below and stopRefresh run before new
		// data arrives. The refreshed list reaches the screen later, through mHandler and
		// setViewData.
		callNetData();
		// 数据尚未加载时适配器还未创建
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listview.stopRefresh();
		
	}

	@Override
	public void onLoadMore() {
		
	}
}
