/*
 * Shows one image full screen with no title bar, loading it through ImageLoader from the URL
 * passed in the "pic" intent extra.
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.pet.R;
import com.example.pet.util.ImageLoader;

/**
 * 图片单独展示界面
 */
public class ImageShowActivity extends BaseActivity {
	private ImageView show_image;
	private ImageLoader imageLoader = new ImageLoader(this);
	private String pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.show_image);
		initView();
	}

	@Override
	protected void initView() {
		show_image = (ImageView) findViewById(R.id.show_image);
		// If the extra is missing, pic is null and is passed to ImageLoader as it is.
		pic = getIntent().getStringExtra("pic");
		imageLoader.displayImage(pic, show_image);
	}

	@Override
	protected void initViewListener() {

	}

	@Override
	protected void callNetData() {

	}

	@Override
	protected void setViewData() {

	}

}
