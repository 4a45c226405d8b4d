/*
 * Loads a bitmap for a URL. It tries a cache directory first and otherwise downloads the image
 * with a GET request, then saves a PNG copy. A cached file that fails to decode is replaced by a
 * fresh download. A non-200 response or a body that is not an image yields null.
 */
package com.example.pet.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhonoUtil {


	/*根据URL取图片
	*缓存到cache目录之下
	*/
	public static Bitmap getImageURI(String path,File cache) throws Exception{
		// The cache name is the URL's MD5 followed by the URL's text from its last dot onward, so
		// an address ending in .jpg gives a .jpg name.
		String name = MD5.getMD5(path)+path.substring(path.lastIndexOf("."));
		Bitmap bitmap = null;
		File file = new File(cache,name);
		if (file.exists()) {
			bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		// 没有缓存，或缓存文件坏了（解不出图片）时重新下载
		if (bitmap == null) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if(conn.getResponseCode() == 200){  
				//得到网络返回的输入流
				InputStream in = conn.getInputStream();
				if(in != null){
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// 不是图片的回复不写缓存
					if (bitmap == null) {
						conn.disconnect();
						return null;
					}
					FileOutputStream out = new FileOutputStream(file); 
					boolean bool;
					try {
						// PNG is lossless and ignores the 90 quality value.
						bool=bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);  
					} finally {
						out.close();
					}
					if (bool) {
						Log.e("bool","true");
					}else {
						Log.e("bool","false");
					}
				}else{
					Log.i("test", "输入流对象in为空");
					//输入流对象in为空
					bitmap =  null;
				}
			}
			else{
				bitmap =  null;
			}
			conn.disconnect();
		}
		return bitmap;
	}
	
}
