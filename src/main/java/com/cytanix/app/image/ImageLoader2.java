/*
 * Opens an image source either from app assets or from the file system, as a Drawable via
 * ResourceUtils or as a raw stream. Both methods return null on any caught exception. Only
 * FileNotFoundException also sends a broadcast with action "com.cytanix.app.main" carrying type 0,
 * isForce 1, isFaceMiss 1 and index 4.
 */
package com.cytanix.app.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cytanix.common.image.ResourceUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ImageLoader2 {

	public static Drawable loadDrawable(Context context, String source) {
		try {
			// This is a prefix test only: "fish/other/68_7.png" opens from assets, while any other
			// string, such as an absolute path, opens as a file. A null source throws
			// NullPointerException here, which the general catch turns into a null result.
			if (source.startsWith("face") || source.startsWith("fish")) {
				return ResourceUtils.loadDrawable(context, context.getAssets().open(source));
			} else {
				return ResourceUtils.loadDrawable(context, new FileInputStream(source));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent();
				intent.setAction("com.cytanix.app.main");
				intent.putExtra("type", 0);
				intent.putExtra("isForce", 1);
				// 标记文件丢失
				intent.putExtra("isFaceMiss", 1);
				intent.putExtra("index", 4);
				context.sendBroadcast(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			String errorMsg = "getDrawable, Exception:" + e;
		}
		return null;
	}
	
	/**
	 * The stream is returned open; closing it is the caller's job.
	 */
	public static InputStream openStream(Context context, String source) {
		try {
			if (source.startsWith("face") || source.startsWith("fish")) {
				return context.getAssets().open(source);
			} else {
				return new FileInputStream(source);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent();
				intent.setAction("com.cytanix.app.main");
				intent.putExtra("type", 0);
				intent.putExtra("isForce", 1);
				// 标记文件丢失
				intent.putExtra("isFaceMiss", 1);
				intent.putExtra("index", 4);
				context.sendBroadcast(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			String errorMsg = "getDrawable, Exception:" + e;
		}
		return null;
	}

}
