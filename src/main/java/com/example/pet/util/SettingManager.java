/*
 * Persists the user's profile and login fields in a private SharedPreferences file, with one
 * static getter and setter per key. The preferences are fetched once, when the class loads,
 * through the application instance, so that instance must exist before any member is first used.
 * Each setter commits its single key right away. Each getter returns a fixed default when its key
 * is absent.
 */
package com.example.pet.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.example.pet.application.MyApplication;

/**
 * 配置管理
 */
public class SettingManager {

	private static final String FILE_NAME = "gameinfoPreference"; // 文件名称
	
	private static final String USER = "user";
	
	private static final String IMGURL = "imgurl"; // 头像url
	
	private static final String OTHERID = "otherid";
	
	private static final String UNAME = "uname"; // 自己名字
	
	private static final String NICHNAME = "nichname";//用户昵称
	
	private static final String COMPANYNAME = "companyname";//用户公司名称
	
	private static final String STATES = "states";
	
	private static final String MEMBERID = "memberid";
	
	private static final String USERNAME = "username"; // 用户名
	
	private static final String PASSWORD = "password"; // 用户密码
	    
    private static SharedPreferences settings = MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    
    
	public static String getUser() {
		// Falls back to a fixed name when no user has been stored; the other string getters fall
		// back to an empty string instead, never null.
		return settings.getString(USER, "9k9k");
	}

	public static void setUser(String user) {
		Editor editor = settings.edit();
		editor.putString(USER, user);
		// commit writes to disk before returning, so the value is on disk once the call ends, at
		// the cost of blocking the calling thread.
		editor.commit();
	}
	
	public static String getUname() {
		return settings.getString(UNAME, "");
	}

	public static void setUname(String uname) {
		Editor editor = settings.edit();
		editor.putString(UNAME, uname);
		editor.commit();
	}
	
	public static void setUsername(String username) {
		Editor editor = settings.edit();
		editor.putString(USERNAME, username);
		editor.commit();
	}
	
	public static String getUsername() {
		return settings.getString(USERNAME, "");
	}
	
	public static void setPassword(String password) {
		Editor editor = settings.edit();
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	
	public static String getPassword() {
		return settings.getString(PASSWORD, "");
	}
	
	public static int getOtherid() {
		// An unset id reads as 1, whereas an unset state reads as 2 and an unset member id as 0.
		return settings.getInt(OTHERID, 1);
	}

	public static void setOtherid(int otherid) {
		Editor editor = settings.edit();
		editor.putInt(OTHERID, otherid);
		editor.commit();
	}
	
	public static String getImgurl() {
		return settings.getString(IMGURL, "");
	}

	public static void setImgurl(String imgurl) {
		Editor editor = settings.edit();
		editor.putString(IMGURL, imgurl);
		editor.commit();
	}
	
	public static String getNichname() {
		return settings.getString(NICHNAME, "");
	}

	public static void setNichname(String nichname) {
		Editor editor = settings.edit();
		editor.putString(NICHNAME, nichname);
		editor.commit();
	}
	
	public static String getCompanyname() {
		return settings.getString(COMPANYNAME, "");
	}

	public static void setCompanyname(String companyname) {
		Editor editor = settings.edit();
		editor.putString(COMPANYNAME, companyname);
		editor.commit();
	}
	
	
	public static int getStates() {
		// Returns 2 until setStates has stored a value, so callers cannot tell a stored 2 from no
		// value.
		return settings.getInt(STATES, 2);
	}

	public static void setStates(int states) {
		Editor editor = settings.edit();
		editor.putInt(STATES, states);
		editor.commit();
	}

	public static int getMemberid() {
		// A result of 0 cannot be told apart from a stored member id of 0.
		return settings.getInt(MEMBERID, 0);
	}

	
	public static void setMemberid(int memberId) {
		Editor editor = settings.edit();
		editor.putInt(MEMBERID, memberId);
		editor.commit();
	}
	
	
}
