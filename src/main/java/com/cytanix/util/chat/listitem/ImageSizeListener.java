/*
 * Image-loader listener that sizes the target view before a chat image loads and records the
 * loaded bitmap. On start it reads only the file's bounds, scales the longer side down to the
 * given scale, orients the size by EXIF rotation and caches the layout params per path in the
 * holder, so later loads of the same path reuse them. On completion it stores a soft reference to
 * the bitmap unless a live one is already cached.
 */
package com.cytanix.util.chat.listitem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cytanix.common.image.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.lang.ref.SoftReference;

/**
 * 图片大小的监听
 */
public final class ImageSizeListener implements ImageLoadingListener {
	
	final VideoChatLayout holder;
	private float scale;
	private String imagePath;
	
	public ImageSizeListener(VideoChatLayout holder, float scale, String imagePath) {
		this.holder = holder;
		this.scale = scale;
		this.imagePath = imagePath;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (holder.layoutParamsCache.get(imagePath) == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPurgeable = true;
			options.inInputShareable = true;
			BitmapFactory.decodeFile(imagePath, options);
			// Dividing by f brings the longer side to exactly scale, e.g. 800x600 with scale 200
			// gives f = 4 and 200x150.
			float f = options.outWidth / scale;
			if (options.outWidth < options.outHeight) {
				f = options.outHeight / scale;
			}
			// A zero or negative f, as when the bounds are not decoded, falls back to 1 to avoid
			// dividing by zero.
			if (f <= 0.0f) {
				f = 1.0f;
			}
			int i = (int) (options.outWidth / f);
			int k = (int) (options.outHeight / f);
			int o = BitmapUtil.readExifRotation(imagePath);
			if (o == 0 || o == 180) {
				int p = i;
				i = k;
				k = p;
			}
			// After the swap above, EXIF rotation 0 or 180 keeps width by height. Any other
			// rotation value swaps them.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(k, i);
			layoutParams.gravity = Gravity.CENTER;
			view.setLayoutParams(layoutParams);
			holder.layoutParamsCache.put(imagePath, layoutParams);
		} else {
			view.setLayoutParams(holder.layoutParamsCache.get(imagePath));
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (holder.bitmapCache.get(imagePath) == null || holder.bitmapCache.get(imagePath).get() == null) {
			holder.bitmapCache.put(imagePath, new SoftReference<Bitmap>(loadedImage));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
}
