/*
 * Listener for the image loader that keeps ImageChatLayout's per-path caches in step with loading.
 * When loading starts, it sizes the target view from the file's bounds and EXIF rotation, then
 * caches those layout params. When loading completes, it caches a weak reference to the bitmap.
 * Cancelled and failed loads change nothing.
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

import java.lang.ref.WeakReference;

public final class ImageLoadingCallback implements ImageLoadingListener {
	
	private float thumbSize;
	private String filePath;
	
	final ImageChatLayout imageChatLayout;
	
	public ImageLoadingCallback(ImageChatLayout imageChatLayout, float thumbSize, String filePath) {
		this.imageChatLayout = imageChatLayout;
		this.thumbSize = thumbSize;
		this.filePath = filePath;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// An existing reachable bitmap is kept. An entry is replaced only when it is missing or
		// its referent has been collected.
		if (imageChatLayout.bitmapCache.get(filePath) == null
				|| imageChatLayout.bitmapCache.get(filePath).get() == null) {
			imageChatLayout.bitmapCache.put(filePath, new WeakReference<Bitmap>(
					loadedImage));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Cached params are reused so the view's size is computed from the file only once per
		// path.
		if (imageChatLayout.layoutParamsCache.get(filePath) == null) {
			// A bounds-only decode reads the width and height without allocating pixels.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			BitmapFactory.decodeFile(filePath, opts);
			
			// The scale is the longer side divided by thumbSize. For example, 800x600 with
			// thumbSize 200 gives 4.
			float realSize = (float) opts.outWidth / thumbSize;
			if (opts.outWidth < opts.outHeight) {
				realSize = (float) opts.outHeight / thumbSize;
			}
			// A non-positive ratio, such as when the bounds decode reports no size, falls back to
			// 1 so the division below stays defined.
			if (realSize <= 0) {
				realSize = 1;
			}
			
			int width = (int) (opts.outWidth / realSize);
			int height = (int) (opts.outHeight / realSize);
			int rotation = BitmapUtil.readExifRotation(filePath);
			// The swap below combines with the swapped constructor arguments. With rotation 0 or
			// 180, 800x600 is laid out 200 wide and 150 tall. With any other rotation it is laid
			// out 150 wide and 200 tall.
			if (rotation == 0 || rotation == 180) {
				int temp = width;
				width = height;
				height = temp;
			}
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, width);
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);
			// Storing the params lets setImageFromFile take its fast path once the bitmap is
			// cached too.
			imageChatLayout.layoutParamsCache.put(filePath, params);
		} else 
			view.setLayoutParams(imageChatLayout.layoutParamsCache.get(filePath));
	}
}
