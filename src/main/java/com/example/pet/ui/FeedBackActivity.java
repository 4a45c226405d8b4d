/*
 * Sends the text typed in et_content to the server as feedback. A press on bt_submit refuses blank
 * text; otherwise callNetData passes the text, along with fixed Constant values, to
 * httpAPI.errorReport. httpAPI is created with this activity as its HttpCallBackIF, so the outcome
 * comes back through onHttpSuccess or onHttpError, each of which shows a toast. onDestroy calls
 * clearCallBack on httpAPI before the activity's own teardown.
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.sdk.http.HttpAPI;
import com.example.pet.sdk.http.HttpCallBackIF;
import com.example.pet.sdk.http.MyResultInfo;
import com.example.pet.util.Constant;

/**
 * Feedback (Settings' idea): the text goes to the server through the sdk's HttpAPI.errorReport,
 * and the reply is told with a toast. Empty text is refused. Back closes it.
 */
public class FeedBackActivity extends BaseActivity implements OnClickListener, HttpCallBackIF {

	private ImageButton back;
	private EditText et_content;
	private Button bt_submit;
	private HttpAPI httpAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_activity);
		// httpAPI has to exist before any click can reach callNetData, which uses it.
		httpAPI = new HttpAPI(this);
		initView();
		initViewListener();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		et_content = (EditText) findViewById(R.id.et_content);
		bt_submit = (Button) findViewById(R.id.bt_submit);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		// The text is read when the call is made, so what is sent is whatever the field holds at
		// the moment submit is pressed.
		httpAPI.errorReport(Constant.TYPE, Constant.MOD_FEEDBACK, Constant.CENTERKEY, Constant.USER, 0,
				Constant.AC_ERRORREPORT, et_content.getText().toString(), Constant.TYPE, 0, 0);
	}

	@Override
	protected void setViewData() {
	}

	@Override
	protected void onDestroy() {
		httpAPI.clearCallBack();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_submit:
			// The text is trimmed before the check, so whitespace-only input such as "   " is
			// refused with a toast and no request is sent.
			if (et_content.getText().toString().trim().equals("")) {
				Toast.makeText(this, "反馈内容不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				callNetData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccess(int apiId, MyResultInfo resultInfo, String response) {
		// Only code 1 clears the field. Any other code leaves the text in place, but the server's
		// message is still shown.
		if (resultInfo != null && resultInfo.getMyResult().getCode() == 1) {
			et_content.setText("");
		}
		// When resultInfo is null, the toast shows a fixed failure text instead of a server
		// message.
		Toast.makeText(this, resultInfo == null ? "反馈失败!" : resultInfo.getMyResult().getMsg(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onHttpError(int apiId, int errorNo) {
		// Every error shows the same timeout text, whatever errorNo is.
		Toast.makeText(this, "网络请求超时！", Toast.LENGTH_SHORT).show();
	}
}
