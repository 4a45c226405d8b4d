package com.example.pet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

public abstract  class BaseActivity extends Activity {
	protected ProgressDialog mDialog;
	static View view=null;
	public ProgressDialog mProgressDialog;
	/**
	 * Lazily builds one loading dialog and returns that same instance on later calls. Back can
	 * cancel it, but touches outside it cannot.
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
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	    }
	    @Override
	    protected void onDestroy() {
	        // Dismissed before super.onDestroy so the dialog does not outlive its window.
	        if (mProgressDialog != null) {
	            mProgressDialog.dismiss();
	        }
	        super.onDestroy();
	    }
protected abstract void initView() ;
protected abstract void initViewListener();
protected abstract void callNetData();
protected abstract void setViewData();

}
