/*
 * Scales dp values against a reference width of 720 pixels. initWH reads the display size into
 * static fields, setWidth derives the ratio, and toPix multiplies by it. toPix returns 0 until
 * initWH or setWidth has run, because the ratio starts at 0.
 */
package com.example.pet.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 分辨率处理
 *
 */
public class P
{
	static int m_iWidth;
	static int m_iHeight;
	static float m_fWidth;
	/** 分辨率宽度/标准宽度(720) */
	static float m_fValue = 0;

	/** 通过上下文初始化宽高 */
	public static void initWH(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Log.d("P", "DisplayMetrics = "+dm.widthPixels+" * "+dm.heightPixels);
		m_iWidth = dm.widthPixels;
		m_iHeight = dm.heightPixels;
		setWidth(m_iWidth);
	}
	
	/** 初始化最大宽度 */
	public static void setWidth(int iWidth) {
		m_iWidth = iWidth;
		m_fWidth = iWidth;
		// A width of 1080 gives a ratio of 1.5, so toPix(10) returns 15.
		m_fValue = (float) (m_fWidth / 720.0);
	}
	
	/** 初始化最大高度 */
	public static void setHeight(int iHeight) {
		m_iHeight = iHeight;
	}
	
	/** 获得最大高度 */
	public static int getHeight() {
		return m_iHeight;
	}
	
	/** 获得最大宽度*/
	public static int getWidth() {
		return m_iWidth;
	}
	
	/** 获得当前分辨率
	 * @param dp dp值
	 * @return 获得当前分辨率下的px
	 */
	public static int toPix(int dp)
	{
		return (int)(dp*m_fValue);
	}
}
