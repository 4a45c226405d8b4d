/*
 * Builds a drop-down popup from the more_activity layout that closes on an outside tap or on a tap
 * on either of two inner areas; showMorePopup toggles it under an anchor view.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.pet.R;

@SuppressLint("ViewConstructor")
public class MorePopup extends PopupWindow{
	private View contentView;
	private int w;
	
	public MorePopup(Activity context){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.more_activity, null);
		// For example, a display 720 px wide gives a popup 720/2+50 = 410 px wide.
		w=context.getWindowManager().getDefaultDisplay().getWidth();
		
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(w/2+50);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		//设置点击外部可以消失
		this.setOutsideTouchable(true);
		this.update();
		
		// Some platform versions need a background for outside touches to dismiss the popup.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);
		
		// Both areas do nothing but dismiss the popup.
		LinearLayout top_layout=(LinearLayout)contentView.findViewById(R.id.top_layout);
		LinearLayout exit=(LinearLayout)contentView.findViewById(R.id.exit);
		top_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MorePopup.this.dismiss();
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MorePopup.this.dismiss();
			}
		});
	}
	
	public void showMorePopup(View more_layout){
		// A call while the popup is showing closes it. The x offset is half the anchor's layout
		// width, so an anchor sized with MATCH_PARENT or WRAP_CONTENT gives 0 or -1 rather than
		// half its drawn width.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(more_layout, more_layout.getLayoutParams().width/2, 18);
		} else {
			this.dismiss();
		}
	}
}
