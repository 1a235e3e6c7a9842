/*
 * Image-loader listener for one screenshot file that fills MapScreenShotChatLayout's two per-path
 * caches. When loading starts, it reads only the file's bounds to size the thumbnail view and its
 * parent FrameLayout, and caches that size. When loading completes, it caches the bitmap weakly.
 */
package com.cytanix.util.chat.listitem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.cytanix.common.image.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.lang.ref.WeakReference;

public final class MapThumbnailLoadingListener implements ImageLoadingListener {

	final MapScreenShotChatLayout owner;
	
	private float thumbnailSize;
	private String imagePath;
	
	public MapThumbnailLoadingListener(MapScreenShotChatLayout owner, float thumbnailSize, String imagePath) {
		this.owner = owner;
		this.thumbnailSize = thumbnailSize;
		this.imagePath = imagePath;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// An existing live bitmap for the path is kept; only a missing or collected entry is
		// replaced.
		if (owner.bitmapCache.get(imagePath) == null || owner.bitmapCache.get(imagePath).get() == null) {
			owner.bitmapCache.put(imagePath, new WeakReference<Bitmap>(bitmap));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
			if (owner.layoutParamsCache.get(imagePath) == null) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// Only the bounds are decoded, so no pixels are allocated for this read.
				options.inJustDecodeBounds = true;
				options.inPurgeable = true;
				options.inInputShareable = true;
				BitmapFactory.decodeFile(imagePath, options);
				
				// Scale is the longer side over thumbnailSize: an 800x532 file with thumbnailSize
				// 400 gives scale 2, and so 400 by 266. A scale of zero or below falls back to 1.
				float scaleW = options.outWidth / thumbnailSize;
				if (options.outWidth < options.outHeight){
					scaleW = options.outHeight / thumbnailSize;
				}
				final float scale = scaleW <= 0.0f ? 1 : scaleW;
				int width = (int) (options.outWidth / scale);
				int height = (int) (options.outHeight / scale);
				final int oritation = BitmapUtil.readExifRotation(imagePath);
				// This swap and the swapped constructor arguments cancel out. Rotation 0 keeps 400
				// wide and 266 tall, as does 180; any other value gives 266 wide and 400 tall.
				if (oritation == 0 || oritation == 180) {
					int temp;
					temp = width;
					width = height;
					height = temp;
				}
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(height, width);
				// The same params go on the image view and its parent, which must be a FrameLayout
				// for the cast to succeed.
				view.setLayoutParams(layoutParams);
				
				owner.layoutParamsCache.put(imagePath, layoutParams);
				((FrameLayout)view.getParent()).setLayoutParams(layoutParams);
			} else {
				// A size already computed for this path is reused without reading the file again.
				view.setLayoutParams(owner.layoutParamsCache.get(imagePath));
				((FrameLayout)view.getParent()).setLayoutParams(owner.layoutParamsCache.get(imagePath));
			}
	}
}
