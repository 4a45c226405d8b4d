/*
 * Lets the user edit a nickname and head picture and uploads both to a fixed update endpoint.
 * onCreate picks an image directory and reads the user id, head picture address and nickname from
 * the starting Intent. It then calls setViewData, which fixes the head.jpg path and fills the
 * views. Tapping the head opens a picture dialog, and the camera, gallery and crop results come
 * back through onActivityResult. A finished crop is written to head.jpg by setPicToView before
 * callNetData uploads it; the finish button also calls callNetData, which posts the nickname, user
 * id and head.jpg on a worker thread.
 */
package com.example.pet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.slidmenu.SlideMenu;
import com.example.pet.ui.widget.CircularImage;
import com.example.pet.util.CaremaPic;
import com.example.pet.util.ImageLoader;
import com.example.pet.util.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class UserInfoModifyActivity extends BaseActivity implements OnClickListener {
	private ImageView back;
	private RelativeLayout head;
	private CircularImage mIvIcon;
	private EditText username;
	private CaremaPic caremaPic;
	private File mCacheDir;
	private File mHeadFile;
	private SlideMenu slideMenu;
	private TextView tv_finish;
	private String userId;
	private String headurl;
	private String nickname;
	private String url="http://www.petwall.example/API/?method=updateUser&v=1";
	private File file;
	private String result;
	private String UserName;
	protected static final int SUCCESS = 0;   
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userinfo_modify_activity);
		//创建头像图片存放路径
		if (Environment.getExternalStorageState().equals(
				 Environment.MEDIA_MOUNTED)) {//判断是否有内存卡
				mCacheDir = new File(Environment.getExternalStorageDirectory(),
				 "petImage");
				} else {
				mCacheDir = getCacheDir();
			}

		Intent intent=getIntent();
    	userId=intent.getStringExtra("userId");
    	headurl=intent.getStringExtra("headurl");
    	nickname=intent.getStringExtra("nickname");
    	caremaPic=new CaremaPic(this);
    	
		initView();
		initViewListener();
		// setViewData must run here so that mHeadFile is set before any upload, because
		// callNetData reads mHeadFile.getPath().
		setViewData();
	}
		

		@Override
		protected void initView() {
			back=(ImageView) findViewById(R.id.back);
			head=(RelativeLayout) findViewById(R.id.head);
			mIvIcon=(CircularImage) findViewById(R.id.icon);
			username=(EditText)findViewById(R.id.name);
			tv_finish=(TextView)findViewById(R.id.tv_finish);
			
		}

		@Override
		protected void initViewListener() {
			back.setOnClickListener(this);
			head.setOnClickListener(this);
			tv_finish.setOnClickListener(this);
		}

		@Override
		protected void callNetData() {
			//修改上传到服务器
			new Thread(new Runnable(){
				
				public void run() {
					// Uploads whatever head.jpg currently holds on disk, alongside the nickname
					// typed at the moment the thread runs.
					file=new File(mHeadFile.getPath());
					System.out.println(""+mHeadFile.getPath());
					UserName=username.getText().toString();
					System.out.println("输入的："+UserName);
					Map<String,String> map=new HashMap<String,String>();
					map.put("nickname", UserName);
					map.put("uid", userId);
					try {  
						// On any exception the stack trace is printed and result keeps its
						// previous value, which is null before the first successful call.
						result=NetUtil.UpdateUserPost(url,map,file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					System.out.println("返回："+result);
					
					
				}
			
			}).start();
		}

		@Override
		protected void setViewData() {
			 //头像地址，如果文件不存在就新建
		 if(mHeadFile==null){
			  mHeadFile=new File(mCacheDir, "head.jpg");
			  }
		 ImageLoader imageLoader=new ImageLoader(UserInfoModifyActivity.this);
			imageLoader.displayImage(headurl, mIvIcon);  
			username.setText(nickname);
			// Places the cursor after the nickname; this requires the nickname extra to be present
			// in the starting Intent.
			username.setSelection(nickname.length());
		}
			
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.back:
				// Back starts MainActivity with a new Intent instead of finishing this screen.
				Intent back=new Intent(UserInfoModifyActivity.this,MainActivity.class);
				startActivity(back);
			
				break;
			case R.id.head:
				// Removes any earlier capture, so TAKE_PHOTO only crops a fresh photo.
				File tmphead = new File(mCacheDir, "tmphead.jpg");
				if(tmphead != null){	   
					tmphead.delete();
					}
					caremaPic.getMyDialog(0).show();
					break;
			case R.id.tv_finish:
				callNetData();
				break;
		
			default:
				break;
			}
		}
		// 调用相机，完成后调用这个方法
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				 // TAKE_PHOTO reads tmphead.jpg from mCacheDir, PICK_PHOTO uses the picked Uri, and
				 // CROP_PHOTO carries the cropped bitmap. resultCode is not checked.
				 if (requestCode == CaremaPic.TAKE_PHOTO) {	  
					 File tmp=new File(mCacheDir, "tmphead.jpg");  
					caremaPic.startPhotoZoom(Uri.fromFile(tmp));   
				 } else if (requestCode == CaremaPic.PICK_PHOTO) {    
					 if (data != null) {    
						 caremaPic.startPhotoZoom(data.getData());    
					 }   
				 } else if (requestCode == CaremaPic.CROP_PHOTO) {    
					 if (data != null) { 
						 	// The cropped bitmap is written to head.jpg synchronously here, before
						 	// callNetData starts the thread that reads that file.
						 	setPicToView(data);  
						 	callNetData();
	           }  
	       }   
	       super.onActivityResult(requestCode, resultCode, data); 
		}
		/**   * 保存方法   */ 
		private void setPicToView(Intent picdata) {
				Bundle extras = picdata.getExtras();   
				if (extras != null) {
					// The crop result arrives as a Bitmap under the "data" extra; it is shown in
					// the round icon and then saved to mHeadFile.
					Bitmap photo = extras.getParcelable("data");   
					Drawable drawable = new BitmapDrawable(photo);   
					ByteArrayOutputStream stream=new ByteArrayOutputStream();  
					photo.compress(Bitmap.CompressFormat.JPEG, 100, stream); 			   
					mIvIcon.setImageDrawable(drawable); 			   				   
					try { 
						caremaPic.writeToSDCard(mHeadFile, photo);    
					} catch (FileNotFoundException e) {    
						// A failed write is only printed; the icon already shows the new picture
						// even though head.jpg was not updated.
						e.printStackTrace();    
					}  			   			  				   	
				}
			
		}
	   
	}
