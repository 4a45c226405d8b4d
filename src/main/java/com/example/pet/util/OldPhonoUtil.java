/*
 * Helpers for fetching an image over HTTP and writing a Bitmap to a file. A caller opens a stream
 * with getUrlInputStream, decodes it with getMyBitmap and can save the result with readToSDCard.
 * The methods share no fields, so each step takes its input from the caller.
 */
package com.example.pet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OldPhonoUtil {
	/**
	 * Opens a connection with default settings and returns the response body; an unreachable host
	 * or an error status surfaces as IOException from getInputStream.
	 */
	public InputStream getUrlInputStream(String path) throws IOException {
		// 创建一个URL对象
		URL url = new URL(path);
		//让获取的URL对象打开一个链接,并返回HttpURLConnection
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 打开链接,获取输入流,如果获取的不为空，就返回in
		InputStream in = conn.getInputStream();
		if(in == null){
			Log.i("test", "输入流对象为空");
			in = null;
		}
		return in;
	}

	// 将获取到的in转变为Bitmap
	public Bitmap getMyBitmap(InputStream in) {
		Bitmap bitmap = null;
		// A null stream gives a null Bitmap, and decodeStream also returns null for data it cannot
		// decode.
		if (in != null) {
			// 将in转变为Bitmap
			bitmap = BitmapFactory.decodeStream(in);
		} else {
			Log.i("test", "输入流对象in为空");
			bitmap = null;
		}
		return bitmap;
	}

	public void setWidgetImage(Context context, Bitmap bitmap) {
		// 建一个从远程服务取得的视图
		ImageView img = new ImageView(context);
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
		}
	}

	/**
	 * 构造SD卡上的目录路径并检查SD卡是否挂载
	 **/
	public void createSDFile() {
		File sdPath = Environment.getExternalStorageDirectory();
		File myFolders = new File(sdPath + "/Android/date/包名/文件名");
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 判断SD卡上是否有足够的空间
			// 如果存储内容大于指定空间则要放弃存储，这里不考虑这种问题

		}
	}

	/**
	 *
	 * 从网络获取的图片保存到sd卡上
	 *
	 * @param path
	 *            文件路径
	 *
	 * @param bitmap
	 *            图片信息
	 *
	 */
	public boolean readToSDCard(File path, Bitmap bitmap)
			throws FileNotFoundException {
		// Creates or truncates the file; a missing parent directory makes this throw
		// FileNotFoundException.
		FileOutputStream fos = new FileOutputStream(path);
		// PNG is lossless, so the quality value 90 has no effect. The result is compress's success
		// flag.
		return bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
	}

}
