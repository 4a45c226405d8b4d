/*
 * Base screen that lazily builds one shared progress dialog and forwards resume, pause and destroy
 * to mLocalActivityManager when a subclass has set it. It also dismisses mProgressDialog on
 * destroy and declares four hooks that the shown subclasses call in a fixed order.
 */
package com.example.pet.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.view.View;

public abstract  class BaseActivity extends Activity {
	protected ProgressDialog mDialog;
	static View view=null;
	public ProgressDialog mProgressDialog;
	/** Hosts the activities of intent tabs; set by a tab screen, which then passes its own lifecycle on to them. */
	protected LocalActivityManager mLocalActivityManager;
	/**
	 * Later calls return the cached mDialog, so every caller shares one dialog; back can cancel it
	 * but touching outside cannot.
	 */
	protected ProgressDialog setDataDialog() {
		if (mDialog != null) {
			return mDialog;
		} else {
			mDialog = new ProgressDialog(this);
			mDialog.setTitle("请稍候");
			mDialog.setMessage("数据加载中...");
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			return mDialog;
		}
	}
	 @Override
	    protected void onResume() {
	        super.onResume();
	        if (mLocalActivityManager != null) {
	            mLocalActivityManager.dispatchResume();
	        }
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        if (mLocalActivityManager != null) {
	            mLocalActivityManager.dispatchPause(isFinishing());
	        }
	    }
	    @Override
	    protected void onDestroy() {
	        // Child activities and the dialog are released before the superclass teardown runs.
	        if (mLocalActivityManager != null) {
	            mLocalActivityManager.dispatchDestroy(isFinishing());
	        }
	        if (mProgressDialog != null) {
	            mProgressDialog.dismiss();
	        }
	        super.onDestroy();
	    }
/**
 * The subclasses call initView then initViewListener in onCreate, callNetData to start loading,
 * and setViewData when data arrives.
 */
protected abstract void initView() ;
protected abstract void initViewListener();
protected abstract void callNetData();
protected abstract void setViewData();

}
