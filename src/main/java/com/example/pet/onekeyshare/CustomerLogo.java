/*
 * Holds a label, bitmap and click listener as public mutable fields.
 */
package com.example.pet.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;

}
