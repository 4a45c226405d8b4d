/*
 * Search screen that loads its layout and wires the back and search images to onClick; back closes
 * the activity, while callNetData and setViewData have empty bodies.
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.pet.R;

/**
 * 点击搜索图标之后弹出的界面
 * */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageButton back;
	private ImageView search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// This must precede setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_activity);// 加载search界面视图
		initView();
		initViewListener();
		setViewData();
	}

	@Override
	protected void initView() {
		back=(ImageButton) findViewById(R.id.back);
		search=(ImageView) findViewById(R.id.search);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		search.setOnClickListener(this);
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

		default:
			break;
		}
	}

}
