/*
 * Asks the server for a forgotten password. Pressing bt_submit calls callNetData, which passes the
 * typed username and email, along with fixed Constant values, to RegisterController.getPassword.
 * The controller is built with this activity as its BoDelegate, so the outcome arrives in
 * OnNetRequestFinished or OnNetRequestError, and each of them only shows a toast. The fields go
 * out as typed, with no check for empty input. onDestroy calls clear() on the controller before
 * the activity's own teardown.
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
import com.example.pet.sdk.controller.BoDelegate;
import com.example.pet.sdk.controller.RegisterController;
import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.CtrlRetCode;
import com.example.pet.sdk.controller.datamodel.NetRequestType;
import com.example.pet.sdk.http.MyResultInfo;
import com.example.pet.util.Constant;

/**
 * Forgotten password (LoginActivity's forget_password): the username and email go to
 * RegisterController.getPassword, and the toast tells the server's answer. Back closes it.
 */
public class ForgetActivity extends BaseActivity implements OnClickListener, BoDelegate {

	private ImageButton back;
	private EditText et_username, et_email;
	private Button bt_submit;
	private RegisterController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forget_activity);
		// The controller is created before the listeners are attached, so it exists before any
		// submit click reaches callNetData.
		controller = new RegisterController(this);
		initView();
		initViewListener();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		et_username = (EditText) findViewById(R.id.et_username);
		et_email = (EditText) findViewById(R.id.et_email);
		bt_submit = (Button) findViewById(R.id.bt_submit);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		// Both fields are read when submit is pressed, untrimmed, so surrounding spaces are sent
		// as part of the username or email.
		controller.getPassword(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY, Constant.USER,
				Constant.AC_GETPASSWORD, et_username.getText().toString(), et_email.getText().toString());
	}

	@Override
	protected void setViewData() {
	}

	@Override
	protected void onDestroy() {
		controller.clear();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_submit:
			callNetData();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnNetRequestFinished(NetRequestType netReqType, ControllerResult ctrlRes) {
		// Only a reply with data carries its result object; "no data" means no such user.
		String msg = ctrlRes.getObj() == null ? "用户不存在!" : ((MyResultInfo) ctrlRes.getObj()).getMyResult().getMsg();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void OnNetRequestError(NetRequestType netReqType, int errorType) {
		// Only CTRLRET_ERR_NET is reported as a timeout. Every other error type is shown as the
		// username and email not matching.
		Toast.makeText(this, errorType == CtrlRetCode.CTRLRET_ERR_NET ? "网络请求超时！" : "找回密码失败，用户名与邮箱不匹配!",
				Toast.LENGTH_SHORT).show();
	}
}
