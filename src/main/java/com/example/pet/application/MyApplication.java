package com.example.pet.application;

import android.app.Application;

import com.example.pet.sdk.core.ApplicationAssembly;

/**
 * The app's Application: keeps the instance for SettingManager and starts the sdk, whose
 * controllers read their context from ApplicationAssembly.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ApplicationAssembly.start(this);
	}
}
