/*
 * Takes the result of one album cover load and puts the cover into its row if that row is still on
 * screen.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cytanix.util.widget.picture.Photo;

final class BitmapLoadCallback implements BitmapCallback {

    final ImageFolderAdapter adapter;

    final Photo request;

    BitmapLoadCallback(ImageFolderAdapter adapter, Photo request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onLoaded(Bitmap cache) {
        // The passed bitmap is not used. The cover is read back from the shared cache by path, so
        // a cache miss leaves the row unchanged.
        if (request.thumbnail == null) {
            request.thumbnail = BitmapCache.getInstance().getCachedBitmap(request.path);
        }
        // Each thumbnail view is tagged with its cover path, so this is null once the row has
        // scrolled away or shows another album.
        ImageView thumbnailView = (ImageView) adapter.listView.findViewWithTag(request.path);
        if (thumbnailView != null && request.thumbnail != null) {
            // set bitmap
            thumbnailView.setImageBitmap(request.thumbnail);
        }
    }

}
