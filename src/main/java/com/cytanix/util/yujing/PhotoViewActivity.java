package com.cytanix.util.yujing;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.cytanix.util.widget.utils.BaseActivity;

import java.io.File;

/**
 * Shows the newest picture in the folder given as "path" (the scan screen's photo cache), for the
 * account in "accountcode".
 */
public class PhotoViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		setContentView(imageView);
		File newest = null;
		File[] files = new File(String.valueOf(getIntent().getStringExtra("path"))).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
					newest = file;
				}
			}
		}
		if (newest != null) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(newest.getPath()));
		}
	}
}
