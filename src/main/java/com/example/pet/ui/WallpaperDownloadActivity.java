/*
 * Shows one wallpaper image loaded from the URL in the "wallpaper_pic" extra. Tapping the image
 * opens a popup with download, share and preview actions, and preview opens a second popup with
 * cancel, bt1 and bt3. Download and bt1 fetch the image on worker threads, store it in the shared
 * bitmap field, and post GETPIC_OK or SET_OK to handler. The handler runs on the main thread and
 * either shows a toast or applies the bitmap as the wallpaper. The back, mPopupWindow and button
 * fields are reassigned each time a popup is inflated, and onClick dispatches by view id against
 * whichever views were created last.
 */
package com.example.pet.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.onekeyshare.OnekeyShare;
import com.example.pet.util.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class WallpaperDownloadActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * download, share and preview come from the popup layout, so they stay null until the image
	 * has been tapped once.
	 */
	private ImageView pic, download, share, preview;
	private View popView1 = null;
	private ImageButton back;
	/**
	 * Holds only the most recently shown popup, which is the one the cancel button dismisses.
	 */
	private PopupWindow mPopupWindow = null;
	private LinearLayout pic_ll;
	private AlertDialog dialog;
	/**
	 * Image URL taken from the intent extra; it is the download source, the share content and the
	 * preview extra.
	 */
	private String path = null;
	/**
	 * Written by the worker threads and read by handler when it gets SET_OK.
	 */
	private Bitmap bitmap;
	private URL newurl;
	/**
	 * Message codes that handleMessage compares against msg.what.
	 */
	private int SET_OK = 0;
	private int GETPIC_OK = 1;
	/**
	 * Computed once when the class loads: the external storage root followed by "/PetImage/".
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/PetImage/";
	private InputStream is;
	private ImageLoader imageLoader = new ImageLoader(this);
	private Button cancel, bt1, bt3;
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_download_activity);
		// width later picks the popup layout, and height sets the image's height.
		this.width = this.getWindowManager().getDefaultDisplay().getWidth();
		this.height = this.getWindowManager().getDefaultDisplay().getHeight();

		// Runs after the size fields are set, because initView uses height for the image; before
		// this point height is still 0.
		initView();
		initViewListener();

	}

	@Override
	protected void initView() {
		pic = (ImageView) findViewById(R.id.pic);
		back = (ImageButton) findViewById(R.id.back);
		pic_ll = (LinearLayout) findViewById(R.id.pic_ll);

		pic.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		// The launching intent must carry a "wallpaper_pic" string extra.
		path = getIntent().getExtras().getString("wallpaper_pic");
		System.out.println("" + path);
		imageLoader.displayImage(path, pic);

	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		pic.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {

	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		// Handles ids from the main layout and from both popups, since every inflated button
		// registers this activity as its listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher, " 宠趣Share");
			oks.setTitle("宠趣");
			oks.setTitleUrl(path);
			oks.setText(path);
			oks.setImageUrl(path);
			oks.setSite(path);
			oks.setUrl(path);
			oks.setSiteUrl(path);
			oks.setSilent(false);
			oks.show(this);
			break;
		case R.id.pic:
			// Hides pic_ll before the full-screen popup is shown.
			pic_ll.setVisibility(View.GONE);
			LayoutInflater inflater1 = LayoutInflater.from(this);
			// Only an exact width of 1080 gets pic_dialog1; any other width gets pic_dialog.
			if(width==1080){
				popView1 = inflater1.inflate(R.layout.pic_dialog1, null);
			}else{
				popView1 = inflater1.inflate(R.layout.pic_dialog, null);
			}
			download = (ImageView) popView1.findViewById(R.id.download);
			preview = (ImageView) popView1.findViewById(R.id.preview);
			share = (ImageView) popView1.findViewById(R.id.share);
			// back now points to the popup's button, which has the same R.id.back id, so tapping
			// it also finishes the activity.
			back = (ImageButton) popView1.findViewById(R.id.back);

			back.setOnClickListener(this);
			preview.setOnClickListener(this);
			share.setOnClickListener(this);
			download.setOnClickListener(this);
			mPopupWindow = new PopupWindow(popView1,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mPopupWindow.setContentView(popView1);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.showAtLocation((View) findViewById(R.id.pic),
					Gravity.BOTTOM, 0, 0);
			break;

		case R.id.download:
			// Runs off the main thread, because Android rejects network I/O on the UI thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						newurl = new URL(path);
						// 使用流获取图片
						is = newurl.openStream();
						// 解码流为bitmap
						bitmap = BitmapFactory.decodeStream(is);
						// decodeStream returns null when the bytes are not an image, and this
						// turns that case into an IOException, so it is logged and no toast
						// appears.
						if (bitmap == null) {
							throw new IOException("not a picture: " + path);
						}
						// The file name is fixed, so each download overwrites the previous
						// wallpaper_pic.jpg in PetImage.
						saveFile(bitmap, "wallpaper_pic" + ".jpg");
						handler.sendEmptyMessage(GETPIC_OK);
						is.close();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}).start();
			break;
		case R.id.preview:
			LayoutInflater inflater = LayoutInflater.from(this);
			View popView = inflater.inflate(R.layout.dialog, null);
			cancel = (Button) popView.findViewById(R.id.cancel);
			bt1 = (Button) popView.findViewById(R.id.bt1);
			bt3 = (Button) popView.findViewById(R.id.bt3);
			cancel.setOnClickListener(this);
			bt1.setOnClickListener(this);
			bt3.setOnClickListener(this);

			mPopupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mPopupWindow.setContentView(popView);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.showAtLocation((View) findViewById(R.id.pic), Gravity.BOTTOM,
					0, 0);
			break;
		// Dismisses whichever popup was shown last, and also the dialog if one is showing.
		case R.id.cancel:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.bt1:
			// Uses a 6000 ms connect timeout, and only an HTTP 200 response leads to decoding; any
			// other code ends the thread without a message.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						newurl = new URL(path);
						HttpURLConnection conn = (HttpURLConnection) newurl
								.openConnection();
						conn.setConnectTimeout(6000);// 设置超时
						if (conn.getResponseCode() == 200) {
							// getResponseCode has already opened the connection, so this call has
							// no further effect.
							conn.connect();
							// 得到网络返回的输入流
							InputStream is = conn.getInputStream();

							bitmap = BitmapFactory.decodeStream(is);
						if (bitmap == null) {
							throw new IOException("not a picture: " + path);
						}
							handler.sendEmptyMessage(SET_OK);
							is.close();
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		// Opens ImageShowActivity with the same URL under the "pic" extra.
		case R.id.bt3:
			Intent intent = new Intent(this, ImageShowActivity.class);
			intent.putExtra("pic",path);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Created on the main thread at field initialisation, so handleMessage runs on the UI thread
	 * where Toast and startActivity may be called.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == GETPIC_OK) {
				Toast.makeText(WallpaperDownloadActivity.this,
						"下载成功！,已保存到PetImage文件夹中", Toast.LENGTH_SHORT).show();
			}
			if (msg.what == SET_OK) {
				try {
					setWallpaper(bitmap);
					// 设置壁纸成功后返回到主页
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WallpaperDownloadActivity.this.startActivity(intent);
					System.exit(0);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * Creates the PetImage directory if it is missing and writes bm there as a JPEG, replacing any
	 * file with the same name. For example, "wallpaper_pic.jpg" becomes ALBUM_PATH followed by
	 * wallpaper_pic.jpg.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// Quality 80 on the 0 to 100 JPEG scale.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

}
