package com.example.pet.ui;

import com.example.pet.R;

/**
 * About the handbook: a static page like AboutPetActivity, on its own layout; back closes it.
 */
public class AboutPetHandBookActivity extends AboutPetActivity {

	@Override
	protected int layout() {
		return R.layout.about_handbook_activity;
	}
}
