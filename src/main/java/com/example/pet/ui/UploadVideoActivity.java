package com.example.pet.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pet.R;
import com.example.pet.util.HttpUtils;
import com.example.pet.util.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads a pet video (LoveAdoptActivity's upload button): a video chosen with the system picker
 * and a title go to the API's uploadVideo method as one multipart POST, and the server's answer is
 * told with a toast. An empty title or no chosen video is refused. Back closes it.
 */
public class UploadVideoActivity extends BaseActivity implements OnClickListener {

	private static final String URL = "http://www.petapp.example/API/?method=uploadVideo";
	private static final int CHOOSE_VIDEO = 1;

	private ImageButton back;
	private EditText title;
	private Button choose;
	private TextView video_name;
	private Button upload;
	private Uri video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upload_video_activity);
		initView();
		initViewListener();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		title = (EditText) findViewById(R.id.title);
		choose = (Button) findViewById(R.id.choose);
		video_name = (TextView) findViewById(R.id.video_name);
		upload = (Button) findViewById(R.id.upload);
	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		choose.setOnClickListener(this);
		upload.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		final String text = title.getText().toString();
		final Uri chosen = video;
		new Thread(new Runnable() {
			public void run() {
				String answer;
				try {
					File file = new File(getCacheDir(), "upload_video");
					OutputStream out = new FileOutputStream(file);
					try {
						HttpUtils.copy(getContentResolver().openInputStream(chosen), out);
					} finally {
						out.close();
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", text);
					answer = new JSONObject(NetUtil.UpdateUserPost(URL, map, file)).optString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					answer = "上传失败，请稍后再试!";
				}
				final String message = answer;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(UploadVideoActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	@Override
	protected void setViewData() {
		video_name.setText(video.getLastPathSegment());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CHOOSE_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			video = data.getData();
			setViewData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.choose:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			startActivityForResult(Intent.createChooser(intent, "选择视频"), CHOOSE_VIDEO);
			break;
		case R.id.upload:
			if (title.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入视频标题!", Toast.LENGTH_SHORT).show();
			} else if (video == null) {
				Toast.makeText(this, "请先选择视频!", Toast.LENGTH_SHORT).show();
			} else {
				callNetData();
			}
			break;
		default:
			break;
		}
	}
}
