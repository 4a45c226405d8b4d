/*
 * Shows one article from the intent's extras in one of two ways. setViewData checks whether
 * article_content is a single http or https URL; if it is, the article_text block is hidden and
 * that URL is loaded in the WebView. Otherwise the title is filled, the picture is loaded through
 * ImageLoader and the content is rendered as HTML. initView must run before setViewData, which
 * uses the views it looks up.
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.util.ImageLoader;

/**
 * One article: its title, picture and HTML content from the article_title, article_pic and
 * article_content extras. Content that is a URL (a food entry's forum_url) is shown as the page at
 * it instead. Back closes it.
 */
public class ArticleDetailActivity extends BaseActivity implements OnClickListener {

	private ImageButton back;
	private TextView title;
	private ImageView pic;
	private TextView content;
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.article_detail);
		initView();
		initViewListener();
		setViewData();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		pic = (ImageView) findViewById(R.id.pic);
		content = (TextView) findViewById(R.id.content);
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
		String article = getIntent().getStringExtra("article_content");
		if (article != null && article.matches("(?i)https?://\\S+")) {
			findViewById(R.id.article_text).setVisibility(View.GONE);
			web.setVisibility(View.VISIBLE);
			// With a plain WebViewClient set, links tapped in the page open inside this WebView
			// rather than being handed to another app.
			web.setWebViewClient(new WebViewClient());
			web.loadUrl(article);
		} else {
			title.setText(getIntent().getStringExtra("article_title"));
			new ImageLoader(this).displayImage(getIntent().getStringExtra("article_pic"), pic);
			// A missing extra renders as an empty body rather than passing null to Html.fromHtml.
			content.setText(Html.fromHtml(article == null ? "" : article));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
