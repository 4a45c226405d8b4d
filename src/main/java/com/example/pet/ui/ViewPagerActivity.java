package com.example.pet.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.example.pet.R;

/**
 * Shows the page at the "url" extra (an ad, a merchant or a group buy) in a WebView; back closes it.
 */
public class ViewPagerActivity extends BaseActivity implements OnClickListener {

	private ImageButton back;
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_page);
		initView();
		initViewListener();
		setViewData();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		web = (WebView) findViewById(R.id.web);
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
		// Links open inside this view rather than in a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
