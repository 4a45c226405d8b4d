/*
 * Shows a static help screen from the use_help_activity layout; the only action wired up is the
 * back button, which onClick handles by finishing the activity.
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.pet.R;

public class UseHelpActivity extends BaseActivity implements OnClickListener{

	private ImageButton back;
	private TextView use_help;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.use_help_activity);
		initView();
		initViewListener();
	}
	@Override
	protected void initView() {
		back=(ImageButton)findViewById(R.id.back);
		use_help=(TextView) findViewById(R.id.use_help);
	}
	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
	}
	@Override
	protected void callNetData() {
		
	}
	@Override
	protected void setViewData() {
		
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; only the back button is registered, so any other id
		// falls to default.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
