package com.example.pet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.tencent.qq.QQSignIn;

/**
 * QQ sign-in (LoginActivity's qq button). A signed-in QQ nickname goes on to MainActivity as
 * LoginActivity passes its own; when the service is not available the screen says so and closes.
 */
public class QQLoginActivity extends BaseActivity implements QQSignIn.Listener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		callNetData();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initViewListener() {
	}

	@Override
	protected void callNetData() {
		QQSignIn.signIn(this, this);
	}

	@Override
	protected void setViewData() {
	}

	@Override
	public void onSignedIn(String nickname) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("nickname", nickname);
		startActivity(intent);
		finish();
	}

	@Override
	public void onUnavailable(String reason) {
		Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
		finish();
	}
}
