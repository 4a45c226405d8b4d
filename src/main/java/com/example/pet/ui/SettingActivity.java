/*
 * Settings screen whose rows each trigger one action from a single click handler: go back, clear
 * the file cache, or open the feedback, about or help screens. It loads no remote data, so the
 * network and data hooks are empty.
 */
package com.example.pet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.util.FileCache;

public class SettingActivity extends BaseActivity implements View.OnClickListener{	
	private ImageButton back;
	private LinearLayout clear;
	private LinearLayout idea;
	private LinearLayout about;
	private LinearLayout help;
	private EditText tv;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_activity);
		initView();
		initViewListener();
	}
	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);

		clear = (LinearLayout) findViewById(R.id.clear);
		idea = (LinearLayout) findViewById(R.id.idea);
		about = (LinearLayout) findViewById(R.id.about);
		help = (LinearLayout) findViewById(R.id.help);

	}

	@Override
	protected void initViewListener() {
		// The activity is the listener for all five views, and onClick dispatches on the view id.
		back.setOnClickListener(this);
		clear.setOnClickListener(this);
		idea.setOnClickListener(this);
		about.setOnClickListener(this);
		help.setOnClickListener(this);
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
		case R.id.clear:
				// Clears the cache built over this context, then shows the success toast without
				// checking anything from clear().
				FileCache fileCache = new FileCache(this);
				fileCache.clear();
				Toast.makeText(SettingActivity.this, "清理成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.idea:
			Intent intent = new Intent(SettingActivity.this,
					FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.about:
			Intent intent1 = new Intent(SettingActivity.this,
					AboutPetActivity.class);
			startActivity(intent1);
			break;
		case R.id.help:
			Intent intent2 = new Intent(SettingActivity.this,
					UseHelpActivity.class);
			startActivity(intent2);
			break;
		}
	}
}
