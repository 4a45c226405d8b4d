/*
 * Provides the login screen, whose back, quick-login, QQ, forgot-password and register controls
 * are dispatched through onClick. When a network is present, the login button runs callNetData,
 * which derives a token from the device's ANDROID_ID and posts it on a background thread through
 * NetUtil.LoginOfPost. A reply containing a nickname opens MainActivity with that nickname; any
 * other reply shows a toast on the UI thread.
 */
package com.example.pet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.sdk.utils.StringUtil;
import com.example.pet.util.Constant;
import com.example.pet.util.NetUtil;

import org.json.JSONObject;

/**
 * 伴宠登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private Button login, qq, wx;
	private TextView forget_password,register;
	private String PATH = null;
	private int width, height;
	/**
	 * Static, so the last device id and token outlive this activity instance and are shared by
	 * every LoginActivity in the process.
	 */
	private static String token, deviceid;
	private String result = null;
	private String nickname = null;
	private String md5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		initViewListener();
		System.out.println("解密md5的值为：" + (token == null ? null : "***"));
	}

	@Override
	protected void initView() {
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("屏幕宽高：" + width + "--" + height);
		// The layout is picked by display height: 800 uses login_activity, while 1280 or more, or
		// under 480, uses login_activity1; initView therefore sets the content view itself and
		// must run before any findViewById.
		if (height >= 480 && height < 1280) {
			setContentView(R.layout.login_activity);
		} else {
			setContentView(R.layout.login_activity1);
		}
		back = (ImageView) findViewById(R.id.back);
		login = (Button) findViewById(R.id.login);
		qq = (Button) findViewById(R.id.qq);
		wx = (Button) findViewById(R.id.wx);
		forget_password=(TextView) findViewById(R.id.forget_password);
		register=(TextView) findViewById(R.id.register);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		login.setOnClickListener(this);
		qq.setOnClickListener(this);
		wx.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		deviceid = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The token input joins field names and values, so an id of abc gives
		// deviceidabcmethodfastLogin, which is then passed through StringUtil.md5.
		md5 = "deviceid" + deviceid + "methodfastLogin";
		token = StringUtil.md5(md5);
		PATH = "http://www.api-host.example/API/?method=fastLogin";
		System.out.println("请求的路径为：" + PATH);
		// The request runs off the main thread, and result and nickname are written and read only
		// within this thread.
		new Thread(new Runnable() {
			public void run() {
				result = NetUtil.LoginOfPost(deviceid, token);
				System.out.println("取得的数据：" + result);
				// 回复为空或没有昵称（如出错）时只提示，不进入首页
				try {
					// A null result, text that is not JSON, or JSON without nickname each throw
					// here, so the catch covers every failure path; the toast goes through
					// runOnUiThread because this is a worker thread.
					nickname = new JSONObject(result).getString("nickname");
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(LoginActivity.this, "网络请求超时！", Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				System.out.println("昵称：" + nickname);
				// This activity is not finished, so pressing back in MainActivity returns here.
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				intent.putExtra("nickname", nickname);
				System.out.println("准备传过去的昵称：" + nickname);
				startActivity(intent);
			}
		}).start();
	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login:
			// Connectivity is checked before each attempt, so no request thread starts without a
			// network.
			if (-1 == Constant.getAPNType(this)) {
				Toast.makeText(this, "当前网络不可用，请稍后再试!", Toast.LENGTH_SHORT).show();
			} else {
				callNetData();
			}
			break;
		case R.id.qq:
			Intent intent1 = new Intent(this,QQLoginActivity.class);
			startActivity(intent1);
			break;
		case R.id.forget_password:
			Intent intent2 = new Intent(this, ForgetActivity.class);
			startActivity(intent2);
			break;
		case R.id.register:
			Intent intent3=new Intent(this,RegisterActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

}
