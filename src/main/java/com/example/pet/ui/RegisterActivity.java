/*
 * Registration screen that sends a username, email and password through RegisterController and
 * reports the outcome as a toast. The activity passes itself to the controller as its BoDelegate,
 * so the answer comes back through OnNetRequestFinished or OnNetRequestError. The register button
 * is enabled only while the agreement is ticked with the select image. A tap on register disables
 * the button until one of the two callbacks sets it back to match unticked. The delete images each
 * clear their own text field.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.sdk.controller.BoDelegate;
import com.example.pet.sdk.controller.RegisterController;
import com.example.pet.sdk.controller.datamodel.ControllerResult;
import com.example.pet.sdk.controller.datamodel.CtrlRetCode;
import com.example.pet.sdk.controller.datamodel.NetRequestType;
import com.example.pet.util.Constant;

/**
 * 注册页
 * */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, BoDelegate {
	
	private ImageButton back;
	private EditText et_username, et_email, et_password;
	private ImageView delete_username, delete_email, delete_password;
	private ImageView select;
	private Button register;
	/**
	 * true until the agreement is ticked. The first tap on select ticks it and enables register.
	 */
	private boolean unticked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_activity);// 加载register界面视图
		initView();
		initViewListener();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		select = (ImageView) findViewById(R.id.select);
		register = (Button) findViewById(R.id.register);
		delete_username = (ImageView) findViewById(R.id.delete_username);
		delete_email = (ImageView) findViewById(R.id.delete_email);
		delete_password = (ImageView) findViewById(R.id.delete_password);
		et_username = (EditText) findViewById(R.id.et_username);
		et_email = (EditText) findViewById(R.id.et_email);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		register.setOnClickListener(this);
		select.setOnClickListener(this);
		delete_username.setOnClickListener(this);
		delete_email.setOnClickListener(this);
		delete_password.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		// The same password text fills both password arguments of manualRegister.
		String password = et_password.getText().toString();
		// The request goes out asynchronously; this activity is the delegate that receives the
		// reply.
		new RegisterController(this).manualRegister(Constant.TYPE, Constant.MOD_MEMBER, Constant.CENTERKEY,
				Constant.USER, Constant.AC_REGISTER, Constant.TYPEID, et_username.getText().toString(),
				password, password, et_email.getText().toString());
	}

	@Override
	public void OnNetRequestFinished(NetRequestType netReqType, ControllerResult ctrlRes) {
		// Only a successful reply carries its result object.
		Toast.makeText(this, ctrlRes.getObj() == null ? "注册失败！" : "注册成功！",
				Toast.LENGTH_SHORT).show();
		// The button is re-enabled only if the agreement is still ticked; unticking it during the
		// request leaves the button off.
		register.setEnabled(!unticked);
	}

	@Override
	public void OnNetRequestError(NetRequestType netReqType, int errorType) {
		// CtrlRetCode.CTRLRET_ERR_NET shows the timeout text; any other error code shows the
		// generic failure text.
		Toast.makeText(this, errorType == CtrlRetCode.CTRLRET_ERR_NET ? "网络请求超时！" : "注册失败，用户名已存在或信息有误！",
				Toast.LENGTH_SHORT).show();
		register.setEnabled(!unticked);
	}

	@Override
	protected void setViewData() {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.register:
			// Sends the typed username, email and password through RegisterController; the toast
			// tells the server's answer. register stays disabled until the answer arrives.
			callNetData();
			// Disabling the button right after sending stops a quick second tap from starting
			// another request.
			register.setEnabled(false);
			break;
		case R.id.delete_username:
			et_username.setText("");
			break;
		case R.id.delete_email:
			et_email.setText("");
			break;
		case R.id.delete_password:
			et_password.setText("");
			break;
		case R.id.select:
			// Each tap flips unticked and keeps the select image, the register background and
			// register's enabled state in step.
			if (unticked) {
				unticked = false;
				select.setBackgroundResource(R.drawable.r_agree);
				register.setBackgroundResource(R.drawable.rect);
				register.setEnabled(true);
			} else {
				unticked = true;
				select.setBackgroundResource(R.drawable.r_disagree);
				register.setBackgroundResource(R.drawable.rect2);
				register.setEnabled(false);
			}
			break;

		default:
			break;
		}
	}

}
