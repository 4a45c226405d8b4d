/*
 * Shows a gallery of handbook pages for the id passed in the launching Intent. onCreate reads the
 * screen width and the id. callNetData then starts one thread that fetches the pages, parses them
 * into handbookContents and signals mHandler. On the main thread, setViewData picks one of three
 * adapters by screen width and shows the total page count. Selecting a gallery item updates the
 * current page number and warns when the last page is reached.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.ChildAdapter;
import com.example.pet.adapter.ChildAdapter1;
import com.example.pet.adapter.ChildAdapter2;
import com.example.pet.bean.HandbookContent;
import com.example.pet.util.Constant;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;

import java.util.List;

public class ChildActivity extends BaseActivity implements View.OnClickListener {

	/** gallery */
	private Gallery gallery;

	/** 返回键 */
	private ImageButton back;

	/** 加载提示文字 */
	private TextView tip;

	/** id */
	private String id;

	/** 总页数 */
	private TextView total_num;

	/**  num */
	private TextView num;

	/** gallery的适配器 */
	private ChildAdapter adapter;

	private ChildAdapter1 adapter1;

	private ChildAdapter2 adapter2;

	/** 获取手机宽度 */
	private int width;

	/** handbookContents */
	private List<HandbookContent> handbookContents;

	protected static final int SUCEESS = 1;

	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		WindowManager wm = this.getWindowManager();
		// Width in pixels, which decides the adapter that setViewData uses.
		width = wm.getDefaultDisplay().getWidth();

		// Appended to the request path in runnable; a missing extra becomes the text null in that
		// path.
		id = getIntent().getStringExtra("id");

		initView();

		initViewListener();

		// 判断网络是否可用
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
	protected void initView() {
		tip = (TextView) findViewById(R.id.tip);
		back = (ImageButton) findViewById(R.id.back);
		total_num = (TextView) findViewById(R.id.total_num);
		num = (TextView) findViewById(R.id.num);
		gallery = (Gallery) findViewById(R.id.gallery);

	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps the selected position to a 1-based page number that wraps at the list size:
				// with 5 pages, position 7 gives 7 % 5 + 1 = 3.
				int i = position % handbookContents.size() + 1;
				num.setText(i + "");
				// The toast appears each time the final page is selected, not only the first time.
				if (i == handbookContents.size()) {
					Toast.makeText(ChildActivity.this, "已是最后一页", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void callNetData() {

		// 判断网络是否可用

		if (-1 == Constant.getAPNType(this)) {

			Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();

		} else {
			thread = new Thread(runnable);

			thread.start();

		}

	}

	@Override
	protected void setViewData() {

		// The adapter is chosen by screen width in pixels: below 720, 720 to 1079, or 1080 and
		// wider.
		if (width < 720) {
			// The three ranges do not overlap, so exactly one adapter is created and set. A 720 px
			// screen uses ChildAdapter, and a 1080 px screen uses ChildAdapter1. Each branch also
			// fills the total count and hides the tip.
			adapter2 = new ChildAdapter2(this, handbookContents);
			gallery.setAdapter(adapter2);
			total_num.setText(handbookContents.size() + "");
			adapter2.notifyDataSetChanged();

			tip.setVisibility(View.GONE);

		}

		if (width >= 720 && width < 1080) {
			adapter = new ChildAdapter(this, handbookContents);
			gallery.setAdapter(adapter);
			total_num.setText(handbookContents.size() + "");
			adapter.notifyDataSetChanged();

			tip.setVisibility(View.GONE);
		}

		if (width >= 1080) {
			adapter1 = new ChildAdapter1(this, handbookContents);
			gallery.setAdapter(adapter1);
			total_num.setText(handbookContents.size() + "");
			adapter1.notifyDataSetChanged();

			tip.setVisibility(View.GONE);
		}

	}

	/** 导入图鉴内容 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			/* 请求JSON字符串 */
			String PATH = "http://www.pet-api.example/API/?method=getMaterial&id="+id;

			String result = HttpUtils.getJsonContent(PATH);
			System.out.println("-------" + result);

			/* 将字符串转换成HandbookContent对象 */
			handbookContents = JsonTools.getHandbookContent(result);

			Message msg = new Message();
			msg.what = SUCEESS;
			// obj carries the raw JSON string, which the handler does not read.
			msg.obj = result;

			mHandler.sendMessage(msg);

		}

	};

	/** handler拓展 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			/* 获取Handler传入的参数 */
			switch (msg.what) {

			case SUCEESS:
				setViewData();
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		}

	}

}
