/*
 * Shows a static company image screen with no network loading, so callNetData and setViewData are
 * empty. Tapping either the back button or the image closes the screen.
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.pet.R;

public class CooperationCompanyActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton back;
	private ImageView company;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cooperation_company);
		initView();
		initViewListener();
	}
	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		company = (ImageView) findViewById(R.id.company);
	}
	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		company.setOnClickListener(this);
		
	}
	@Override
	protected void callNetData() {
		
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
		// Tapping the image closes the screen, just as the back button does.
		case R.id.company:
			finish();
			break;
		default:
			break;
		}
		
	}

}
