/*
 * Full-screen head image for one entity code that also lets the user replace it. onCreate needs a
 * nonzero code and a decodable head at the base path, shows the cached entity head if there is
 * one, and otherwise shows the base head while LoadOriginalTask runs. Gallery or camera picks ask
 * for a 450x450 crop under request code 982; the cropped file is decoded, scaled to a 150x150
 * thumbnail, and both are PNG-encoded into headImages for ChangeHeadTask. Tapping the image closes
 * the screen.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class YuyouDetailChangeHeadActivity extends CytanixActivity {

	long headCode;
	/**
	 * Thumbnail bytes first, full image second; set by onActivityResult just before ChangeHeadTask
	 * starts.
	 */
	ArrayList<byte[]> headImages;

	private ImageView headView;
	private String filePath;

	/**
	 * Returns whether a head was decoded from the entity base path and shown.
	 */
	final boolean showCachedHead() {
		String defaultPath = AppStorage.getEntityBasePath(application, headCode);
		Bitmap defaultHead = BitmapUtils.decodeFile(defaultPath);
		if (defaultHead != null) {
			headView.setImageBitmap(defaultHead);
			return true;
		}
		return false;
	}
	
	/**
	 * Encodes at PNG quality 100; returns null when compression throws.
	 */
	private static byte[] toPngBytes(Bitmap image) {
		ByteArrayOutputStream baos = null;
		byte[] data = null;
		try {
			baos = new ByteArrayOutputStream();
			
			image.compress(Bitmap.CompressFormat.PNG, 100, baos);
			data = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		
		return data;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent data = getIntent();
		if (data != null) {
			headCode = data.getLongExtra("code", 0);
			if (headCode == 0) {
				toast("数据错误");
				finish();
				return;
			}
		} else {
			toast("数据错误");
			finish();
			return;
		}
		
		String defaultPath = AppStorage.getBasePath(application, headCode);
		Bitmap defaultHead = BitmapUtils.decodeFile(defaultPath);
		if (defaultHead == null) {
			toast("您可能还没设置头像");
			finish();
			return;
		}
		
		setContentView(R.layout.yuyou_activity_detail_change_head);
		
		headView = (ImageView) this.findViewById(R.id.iv_photo);
		// Display width is used for both sides, giving a square as wide as the screen.
		int height = getWindowManager().getDefaultDisplay().getWidth();
		headView.setLayoutParams(new LinearLayout.LayoutParams(height, height));
		
		if (!showCachedHead()) {
			headView.setImageBitmap(defaultHead);
			startNet(1, new LoadOriginalTask(this));
		}
		
		headView.setOnClickListener(this);
		
		this.findViewById(R.id.btn_xiangce).setOnClickListener(this);
		this.findViewById(R.id.btn_paizhao).setOnClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<byte[]> images = null;
		
		// Only a result code of 982 is handled; any other result is ignored.
		switch (resultCode) {
		case 982:
			filePath = data.getStringExtra("filePath");
			if (StringHelper.isBlank(filePath)) {
				return;
			}
			
			File file = new File(filePath);
			if (file.exists()) {
				Bitmap rawData = BitmapFactory.decodeFile(filePath);
				// The cropped file is deleted right after decoding, whether or not decoding
				// worked.
				file.delete();
				if (rawData == null) {
					toastNow("裁剪图片不成功");
				} else {
					// Always 150x150, whatever the crop's aspect.
					Bitmap thumbData = Bitmap.createScaledBitmap(rawData, 150, 150, true);
					if (thumbData == null) {
						toastNow("裁剪图片不成功");
					} else { 
						images = new ArrayList<byte[]>();
						images.add(toPngBytes(thumbData));
						images.add(toPngBytes(rawData));
					}
				}
			}
			// images stays null if the file is missing or decoding fails, which leads to the
			// failure toast.
			headImages = images;
			if (headImages == null || headImages.size() == 0) {
				toastNow("设置头像失败");
			} else {
				startNet(1, new ChangeHeadTask(this));
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_photo:
			finish();
			break;
		case R.id.btn_xiangce:
			YuyouMgr.go2PhotoForCrop(this, 982, 450, 450);
			break;
		case R.id.btn_paizhao:
			YuyouMgr.go2CameraForCrop(this, 982, 450, 450);
			break;
		}
		
	}

}
