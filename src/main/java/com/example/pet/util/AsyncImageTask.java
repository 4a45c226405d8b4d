/*
 * Loads one image on a worker thread and shows it in the ImageView given to the constructor. The
 * first string passed to execute and the cache directory go to PhonoUtil.getImageURI in
 * doInBackground, and onPostExecute then sets the resulting bitmap on the UI thread.
 */
package com.example.pet.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

public class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
	/**
	 * 任务执行完成之后显示
	 */
	private ImageView mIvHeader;
	private File mFileCache;

	public AsyncImageTask(ImageView iv,File cache) {
		mIvHeader = iv;
		mFileCache = cache;
	}

	@Override
	protected void onPreExecute() {
		Log.i("", "onPreExecute() called");
	}

	@Override
	protected Bitmap doInBackground(String... strURI) {
		// 把所有异步操作均放在此方法内部去执行
		Bitmap b = null ;
		// Any exception, including an empty argument list failing at strURI[0], is printed and
		// leaves b null, and onPostExecute then leaves the view unchanged.
		try{
			b = PhonoUtil.getImageURI(strURI[0], mFileCache);
		}catch(Exception  e){
			e.printStackTrace();
		}
		return b;
	}

	@Override
	protected void onProgressUpdate(Integer... progresses) {
		Log.i("", "onProgressUpdate(Progress... progresses) called");
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		if (mIvHeader != null && bitmap != null) {
			mIvHeader.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onCancelled() {
		Log.i("", "onCancelled() called");
	}

}
