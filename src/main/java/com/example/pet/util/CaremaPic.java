package com.example.pet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes or picks the avatar picture and crops it. The results come back to the activity's
 * onActivityResult: 1 a photo taken into tmphead.jpg, 2 a picked picture, 3 the cropped bitmap.
 */
public class CaremaPic {

	public static final int TAKE_PHOTO = 1;
	public static final int PICK_PHOTO = 2;
	public static final int CROP_PHOTO = 3;

	private final Activity activity;

	public CaremaPic(Activity activity) {
		this.activity = activity;
	}

	/** The folder UserInfoModifyActivity keeps tmphead.jpg and head.jpg in. */
	private File cacheDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory(), "petImage");
			dir.mkdirs();
			return dir;
		}
		return activity.getCacheDir();
	}

	/** A dialog to take a photo or pick one from the gallery. */
	public Dialog getMyDialog(int which) {
		return new AlertDialog.Builder(activity).setTitle("设置头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cacheDir(), "tmphead.jpg")));
							activity.startActivityForResult(intent, TAKE_PHOTO);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, PICK_PHOTO);
						}
					}
				}).setNegativeButton("取消", null).create();
	}

	/** Asks for a square crop of uri, returned as a 150 px bitmap in the "data" extra. */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, CROP_PHOTO);
	}

	/** Saves bitmap to file as a JPEG. */
	public void writeToSDCard(File file, Bitmap bitmap) throws FileNotFoundException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
