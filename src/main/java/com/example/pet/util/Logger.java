package com.example.pet.util;

/**
 * 提供一个记录日志的接口，可以替换成其他的自定义实现。
 */
public interface Logger {
	/**
	 * 打印等级为{@link android.util.Log#VERBOSE}
	 */
	public int v(String tag, String msg);

	/**
	 * 打印等级为{@link android.util.Log#VERBOSE}
	 */
	public int v(String tag, String msg, Throwable tr);

	/**
	 * 打印等级为{@link android.util.Log#DEBUG}
	 */
	public int d(String tag, String msg);

	/**
	 * 打印等级为{@link android.util.Log#DEBUG}
	 */
	public int d(String tag, String msg, Throwable tr);

	/**
	 * 打印等级为{@link android.util.Log#INFO}
	 */
	public int i(String tag, String msg);

	/**
	 * 打印等级为{@link android.util.Log#INFO}
	 */
	public int i(String tag, String msg, Throwable tr);

	/**
	 * 打印等级为{@link android.util.Log#WARN}
	 */
	public int w(String tag, String msg);

	/**
	 * 打印等级为{@link android.util.Log#WARN}
	 */
	public int w(String tag, String msg, Throwable tr);

	/**
	 * 打印等级为{@link android.util.Log#ERROR}
	 */
	public int e(String tag, String msg);

	/**
	 * 打印等级为{@link android.util.Log#ERROR}
	 */
	public int e(String tag, String msg, Throwable tr);
}
