/*
 * Handles a finished thumbnail load for one grid photo. It stores the bitmap on the Photo, falling
 * back to the BitmapCache copy when the load returns null. It paints the bitmap only if a view
 * tagged with that photo's path is still found.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.BitmapCallback;

final class ThumbnailCallback implements BitmapCallback {

	private Photo image;

	final ImageGridAdapter adapter;

	ThumbnailCallback(ImageGridAdapter adapter, Photo item) {
		this.adapter = adapter;
		this.image = item;
	}

	@Override
	public final void onLoaded(Bitmap bitmap) {
		image.thumbnail = bitmap;
		if (image.thumbnail == null) {
			image.thumbnail = BitmapCache.getInstance().getCachedBitmap(image.path);
		}
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(image.path);
		if (imageView != null && image.thumbnail != null) {
			imageView.setImageBitmap(image.thumbnail);
		}
	}
}
