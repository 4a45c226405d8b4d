/*
 * Shows a page whose only control is a back button: onCreate drops the title bar, inflates the
 * layout that layout() returns, finds the back button and points its click at onClick, which
 * finishes the activity. AboutPetHandBookActivity reuses all of this and overrides only layout().
 */
package com.example.pet.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

import com.example.pet.R;

/**
 * About the app: a static page; back closes it.
 */
public class AboutPetActivity extends BaseActivity implements OnClickListener {

	private ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout());
		initView();
		initViewListener();
	}

	/** The page's layout. */
	protected int layout() {
		return R.layout.about_pet_activity;
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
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
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
