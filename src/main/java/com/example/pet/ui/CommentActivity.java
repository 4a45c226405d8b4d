/*
 * Lists the comments for the item named by vid and posts new ones. onCreate reads the ids from the
 * intent and starts a worker that loads the list; on success, handler calls setViewData on the
 * main thread, which either binds the list or shows the no-comment placeholder. Submitting
 * non-empty text starts the post thread in callNetData and a second thread that waits for it and
 * then reloads the list. listinfo is written by these workers and read on the main thread only
 * after the message arrives.
 */
package com.example.pet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.adapter.CommentAdaper;
import com.example.pet.bean.DiscussList;
import com.example.pet.bean.discussInfo;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.JsonTools;
import com.example.pet.util.NetUtil;

import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back; // 返回按钮
	private EditText et_content;// 评论输入框
	private Button  bt_submit;//提交按钮
	private ListView conference_activity_list;
	private RelativeLayout rl_nocomment;
	private String result;
	private List<discussInfo> info;
	private CommentAdaper adapter;
	private List<DiscussList> listinfo;
	protected static final int FAILED = 2;
	protected static final int SUCEESS1 = 1;
	protected static final int NET_FAILED = 3;
	/**
	 * These values are filled from intent extras in onCreate. vid selects the comment list and is
	 * sent with uid on each post; id, headurl and nickname are only logged.
	 */
	private String uid,vid,id,headurl,nickname;
	private String url="http://api.pet-app.example/API/?method=postComment";
	private Thread postThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_list);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		uid = intent.getStringExtra("userId");
		vid = intent.getStringExtra("vid");
		nickname = intent.getStringExtra("nickname");
		headurl = intent.getStringExtra("headurl");
		System.out.println("当前的位置："+id+"头像url:"+headurl+"/评论人ID:"+uid+"/发表人ID："+vid);
		initView();
		initViewListener(); 
		//List集合请求网络信息的方法
		new Thread(new Runnable() {
			@Override 
			public void run() {
				try {
					String PATH = "http://api.pet-app.example/API/?method=getComment&vid="+vid;
					String result = HttpUtils.getJsonContent(PATH);
					System.out.println("返回："+result);
					// The handler reads listinfo rather than msg.obj, which carries the raw
					// response text.
					listinfo = JsonTools.getDiscussList(result);
					   
					if (listinfo != null) {
						Message msg = new Message();
						msg.what = SUCEESS1;
						msg.obj = result;
						handler.sendMessage(msg);
					} else {
						// FAILED has no case in handler, so a null parse changes nothing on
						// screen.
						handler.sendEmptyMessage(FAILED);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_FAILED);
				}
			}
		}).start();

	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCEESS1:
				setViewData();
				break;
			case NET_FAILED:
				Toast.makeText(CommentActivity.this, "网络请求超时！",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		et_content = (EditText) findViewById(R.id.et_content);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		conference_activity_list = (ListView) findViewById(R.id.conference_activity_list);
		rl_nocomment = (RelativeLayout) findViewById(R.id.rl_nocomment);
	}
	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}
	/**
	 * Posts the typed text with uid and vid. The text is read before the worker starts, since the
	 * screen clears the box right after. The reply is wrapped in brackets so getDiscussInfo
	 * receives a JSON array: {"a":1} becomes [{"a":1}]. Success is told and the box cleared only
	 * once the server has answered; a failure is told and the text stays.
	 */
	@Override
	protected void callNetData() {
		final String content = et_content.getText().toString();
		postThread = new Thread(new Runnable() {
			public void run() {
				try {
					String  result1 = NetUtil.DiscussPost(content, uid, vid);
					result = "[" + result1  + "]";
					System.out.println("返回："+result);
					info = JsonTools.getDiscussInfo(result);
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(CommentActivity.this, "评论成功!", Toast.LENGTH_LONG).show();
							et_content.setText("");
						}
					});
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_FAILED);
				}
				
			}
		});
		postThread.start();
	}

	@Override
	protected void setViewData() {
		// A non-empty list gets a new adapter and hides the placeholder; an empty list only shows
		// the placeholder and leaves any earlier adapter in place.
		if(listinfo.size()>0){
			adapter = new CommentAdaper(CommentActivity.this,listinfo);
			conference_activity_list.setAdapter(adapter);
			rl_nocomment.setVisibility(View.GONE);
		}else{
			rl_nocomment.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_submit:
			// Only exactly empty text is refused, so text made only of spaces is still posted.
			if(!et_content.getText().toString().equals("")){				
				callNetData();
				//List集合请求网络信息的方法
				new Thread(new Runnable() {
					@Override 
					public void run() {
						try {
							// The list is read again once the post has reached the server.
							postThread.join();
							String PATH = "http://api.pet-app.example/API/?method=getComment&vid="+vid;
							String result = HttpUtils.getJsonContent(PATH);
							System.out.println("返回："+result);
							listinfo = JsonTools.getDiscussList(result);
							   
							if (listinfo != null) {
								Message msg = new Message();
								msg.what = SUCEESS1;
								msg.obj = result;
								handler.sendMessage(msg);
							} else {
								handler.sendEmptyMessage(FAILED);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(NET_FAILED);
						}
					}
				}).start();
				// The keyboard is hidden at once, without waiting for either thread.
				hideSystemKeyBoard(CommentActivity.this, v);
			}else{
				Toast.makeText(CommentActivity.this, "评论内容不能为空!", Toast.LENGTH_LONG).show();
			}
			
			break;
		default:
			break;
		}

	}
	/**
	 * 隐藏软键盘
	 * @param mcontext
	 * @param view
	 */
	public static void hideSystemKeyBoard(Context mcontext, View view) {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The clicked view's window token identifies the window whose keyboard is hidden; flag 0
		// sets no extra conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
