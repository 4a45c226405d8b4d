/*
 * Shows one article's HTML content, passed in by intent extras, with a back button that finishes
 * the screen and a share button that opens the OnekeyShare editor with the title and content.
 * Nothing is loaded from the network: onCreate reads the extras before the views are filled.
 */
package com.example.pet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.onekeyshare.OnekeyShare;

public class NewArticleDetailActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton back,share;
	private TextView article;
	private String article_content,article_title,picurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_article);
		// The extras must be read before setViewData, which renders article_content.
		Intent intent=getIntent();
		article_content=intent.getStringExtra("article_content");
		article_title=intent.getStringExtra("article_title");
		picurl=intent.getStringExtra("article_pic");
		initView();
		initViewListener();
		setViewData();
	}
	
	@Override
	protected void initView() {
		back=(ImageButton)findViewById(R.id.back);
		share=(ImageButton)findViewById(R.id.share);
		article=(TextView)findViewById(R.id.article);
	}
	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	@Override
	protected void callNetData() {
		
	}
	@Override
	protected void setViewData() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		article.setLineSpacing(0, 1.5f);
		// Text size scales with screen width at 8 sp per 360 px, so 1080 px gives 24 sp. Lines are
		// spaced at 1.5 times their height.
		article.setTextSize(8.0f*screenWidth/360.0f);
		// Html.fromHtml turns the tags in the content into styled text instead of showing them
		// literally.
		article.setText(Html.fromHtml(article_content));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			OnekeyShare oks = new OnekeyShare();
			// 点击分享弹出对话框的ICON图标和应用程序名称
			oks.setNotification(R.drawable.ic_launcher,
					" 宠趣Share");
			// 分享的标题
			oks.setTitle(article_title);
			// 分享的文本
			oks.setText(article_content);
			// 显示分享编辑界面并执行分享
			oks.setSilent(false);
			oks.show(NewArticleDetailActivity.this);
			break;
		default:
			break;
		}
	}
}
