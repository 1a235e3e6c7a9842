/*
 * Receives a finished thumbnail and stores it on the photo, falling back to the cached bitmap when
 * the loader returns null. It then shows the image in the grid cell still tagged with that photo's
 * path.
 */
package com.cytanix.util.widget.picture.imagefloder.video.radio;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.BitmapCallback;

final class ThumbnailCallback implements BitmapCallback {
	final VideoGridAdapter adapter;
	final Photo item;
	
	ThumbnailCallback(VideoGridAdapter adapter, Photo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onLoaded(Bitmap bitmap) {
		item.thumbnail = bitmap;
		if (item.thumbnail == null) {
			item.thumbnail = BitmapCache.getInstance().getCachedBitmap(item.path);
		}

		// getView retags each cell with its current path, so a cell recycled for another photo is
		// not found and is left alone.
		ImageView thumbView = (ImageView) adapter.listView.findViewWithTag(item.path);
		if (thumbView != null && item.thumbnail != null) {
			thumbView.setImageBitmap(item.thumbnail);
		}
	}
}
