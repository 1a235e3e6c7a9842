/*
 * Shows one picture full screen, with zoom gestures through a PhotoViewAttacher on the image view.
 * onCreate reads the local path, two codes and a type from the intent. If the file at the path
 * exists, it is decoded and shown. If not, and both codes are nonzero, it starts a kind-19 request
 * that calls uploadCollect with messageCode and, meanwhile, shows a cached copy found through
 * AppStorage. netaOperationRet shows the file at the path again once a kind-19 request returns 0.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.OperationCollectHandler;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.photoview.PhotoViewAttacher;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.utils.StatusMessages;

import java.io.File;

/**
 * 大图展示界面
 *
 */
public class YuquanBigImageActivity extends CytanixActivity {

	/** 原始图片保存地址 */
	private String rawPath;
	
	/**
	 * Copied into ItemInfo.createTime for the kind-19 request; the intent default of 0 disables
	 * the request and the cache lookup.
	 */
	private long newCode;
	
	/**
	 * Sent as ItemInfo.updateTime and used to find the cached photo; 0 also disables the fallback.
	 */
	private long messageCode;
	
	/**
	 * A value of 3 selects the type-3 cached photo; any other value selects type 0.
	 */
	private int imageType;
	
	private PhotoViewAttacher photoView;
	
	private ImageView imageView;
	
	@Override
	protected Object netaOperation(Object param) {
		// Only kind 19 reaches the network, passing updateTime (the messageCode set in onCreate);
		// every other kind yields 0.
		ItemInfo info = (ItemInfo) param;
		OperationCollectHandler collectHandler = new OperationCollectHandler((CytanixApplication) application);
		
		if (info.kind == 19) {
			return collectHandler.uploadCollect(info.updateTime);
		}
		
		return 0;
	}

	@Override
	protected void netaOperationRet(int wrapType, Object param, Object ret) {
		// Wrap types 1, 2 and 3 are ignored, so only other wrap types reach the result handling
		// below.
		switch(wrapType){
		case 1:
		case 2:
		case 3:
			return;
		}
		
		ItemInfo info = (ItemInfo) param;
		// Unboxes the Integer that netaOperation returned.
		int resultCode = (Integer)ret;
		
		if (info.kind == 19) {
			// A result of 0 means the raw file may now exist, so it is read again; a missing file
			// or a null decode leaves the current image unchanged.
			if (resultCode == 0) {
				File file = new File(rawPath);
				if (file.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(rawPath);
					if (bit != null) {
						imageView.setImageBitmap(bit);
					}
				}
			} else {
				StatusMessages.getStatusText(application, resultCode, 0);
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuyou_activity_detail_image);
		Intent intent = getIntent();
		
		if (intent == null) {
			toast("\u6570\u636e\u9519\u8bef");
			finish();
		}
		
		rawPath = intent.getStringExtra("rawPath");
		newCode = intent.getLongExtra("newCode", 0);
		messageCode = intent.getLongExtra("messageCode", 0);
		imageType = intent.getIntExtra("type", 0); 
		
		imageView = (ImageView) this.findViewById(R.id.iv_photoview);
		
		Bitmap bitmap = null;
		File file = new File(rawPath);
		if (file.exists()) {
			bitmap = BitmapUtils.decodeFile(rawPath);
		} else {
			// The request and the cache lookup both need both codes, so a missing extra leaves the
			// view empty.
			if (newCode != 0 && messageCode != 0) {
				ItemInfo info = new ItemInfo();
				info.createTime = newCode;
				info.updateTime = messageCode;
				info.kind = 19;
				// The request runs without blocking the lines below, so the cached copy is shown
				// first if it exists.
				startNetaOperation(2, info);
				String path = null;
				if (imageType == 3){
					path = AppStorage.getPhotoPathByType(application, messageCode, 4, 3); 
				}else{
					path = AppStorage.getPhotoPathByType(application, messageCode, 4, 0);
				}
				File checkFile = new File(path);
				if (checkFile.exists()) {
					bitmap = BitmapUtils.decodeFile(path) ;
				}
			}
		}
        if (bitmap != null) {
        	imageView.setImageBitmap(bitmap);
        }
        
        // The attacher is created even when no bitmap was set, so onDestroy can call photoView.cleanup()
        // on a non-null photoView.
        photoView = new PhotoViewAttacher(imageView);
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created photoView before the activity can be destroyed.
        photoView.cleanup();
    }
		
}
