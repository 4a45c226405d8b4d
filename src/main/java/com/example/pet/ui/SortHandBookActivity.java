/*
 * Loads one page of sub-categories for the id passed in the launching intent and lists them,
 * choosing among three adapters by screen width. A worker thread fetches and parses the JSON into
 * the handbook field, then posts a message to mHandler, which on the main thread calls setViewData
 * or shows a toast. A full-height tip view covers the screen until one of those handler cases
 * hides it. Tapping a row opens ChildActivity with that row's id.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.HandbookAdapter;
import com.example.pet.adapter.HandbookAdapter1;
import com.example.pet.adapter.HandbookAdapter2;
import com.example.pet.bean.Handbook;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;

import java.util.List;

public class SortHandBookActivity extends BaseActivity implements View.OnClickListener {
	private ListView listview;
	private HandbookAdapter adapter;
	private HandbookAdapter1 adapter1;
	private HandbookAdapter2 adapter2;
	private TextView tip;
	private ImageButton back;
	private String id;

	private List<Handbook> handbook;

	/**
	 * Message codes: 1 means handbook is filled, 2 means the parser returned null, and 3 means the
	 * request or parse threw.
	 */
	protected static final int SUCEESS = 1;
	protected static final int NO_MORE = 2;
	protected static final int NET_FAILED = 3;
	private Thread thread;
	private int width;


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case SUCEESS:
				// 显示加载完毕的数据
				setViewData();
				break;
			case NO_MORE:
				Toast.makeText(SortHandBookActivity.this, "没有更多！", Toast.LENGTH_SHORT)
						.show();
				tip.setVisibility(View.GONE);
				break;
			case NET_FAILED:
				Toast.makeText(SortHandBookActivity.this, "网络请求超时！",
						Toast.LENGTH_SHORT).show();
				tip.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list);
		// Read once here; setViewData uses it to pick the row adapter.
		width = getWindowManager().getDefaultDisplay().getWidth();
		Intent intent = getIntent();
		// Null if the launching intent has no "id" extra; it is then appended to the URL as the
		// text "null".
		id = intent.getStringExtra("id");
		initView();
		initViewListener();
		if (-1 == Constant.getAPNType(SortHandBookActivity.this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			// Stretches tip to the full display height as a centered loading cover.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			tip.setHeight(height);
			tip.setGravity(Gravity.CENTER);
			tip.setVisibility(View.VISIBLE);
             // 加载网络数据
			callNetData();
		}

	}

	@Override
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		back = (ImageButton) findViewById(R.id.back);

		listview = (ListView) findViewById(R.id.listview);

	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SortHandBookActivity.this,
						ChildActivity.class);
				// Position maps straight into handbook because this ListView has no header rows;
				// the id is passed on as a string.
				intent.putExtra("id",handbook.get(position).getId()
								+ "");
				startActivity(intent);
			}
		});
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			try {
				// Always requests page 1, with the id from the intent appended as is.
				String PATH = "http://www.pet-api.example/API/?method=getSubClass&page=1&id="+ id;
				System.out.println("PATH========:"+PATH);
				String result = HttpUtils.getJsonContent(PATH);
				System.out.println("-------" + result);
				handbook = JsonTools.getHandbookInfo(result);

				// A null parse result becomes NO_MORE, and any exception from the request or the
				// parse becomes NET_FAILED.
				if (handbook != null) {
					Message msg = new Message();
					msg.what = SUCEESS;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(NO_MORE);
				}

			}

			catch (Exception e) {
				mHandler.sendEmptyMessage(NET_FAILED);
			}
		}
		};

	@Override
	protected void callNetData() {
		if (-1 == Constant.getAPNType(SortHandBookActivity.this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
		} else {
			thread = new Thread(runnable);
			thread.start();

		}
	}

	@Override
	protected void setViewData() {
		// Pixel width bands pick the adapter: 320–719 uses HandbookAdapter2, 720–1079 uses
		// HandbookAdapter, and 1080 and up uses HandbookAdapter1. For example, a width of 1080
		// matches only the last test. Below 320 no adapter is set and tip stays visible.
		if (width >= 720&&width<1080) {
			adapter = new HandbookAdapter(SortHandBookActivity.this,
					handbook);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			tip.setVisibility(View.GONE);
		}
		if (width>=320&&width<720) {
			adapter2 = new HandbookAdapter2(SortHandBookActivity.this, handbook);
			listview.setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
			tip.setVisibility(View.GONE);
		}
		
		if (width>=1080) {
			adapter1 = new HandbookAdapter1(SortHandBookActivity.this, handbook);
			listview.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
			tip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is registered with this listener, so this one case covers every
		// click it receives.
		case R.id.back:
			finish();
			break;

		}
	}
}
