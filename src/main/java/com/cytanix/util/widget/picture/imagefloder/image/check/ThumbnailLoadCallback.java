/*
 * Receives a decoded thumbnail for a photo whose load CheckGridAdapter.loadItem started, stores it
 * on the photo, and draws it into the cell still tagged with that path.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.BitmapCallback;

final class ThumbnailLoadCallback implements BitmapCallback {
	final CheckGridAdapter owner;
	final Photo photo;

	ThumbnailLoadCallback(CheckGridAdapter checkgridadapter, Photo item) {
        owner = checkgridadapter;
        photo = item;
    }

	@Override
    public void onLoaded(Bitmap bitmap) {
        photo.thumbnail = bitmap;
        // A null result falls back to the shared cache.
        if (photo.thumbnail == null)
            photo.thumbnail = BitmapCache.getInstance().getCachedBitmap(photo.path);
        // Cells are looked up by tag, so a recycled cell now tagged with another path is not
        // overwritten.
        ImageView preView = (ImageView) owner.listView.findViewWithTag(photo.path);
        if (preView != null && photo.thumbnail != null)
            preView.setImageBitmap(photo.thumbnail);
    }
}
