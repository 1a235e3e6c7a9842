/*
 * Receives Universal Image Loader callbacks for IconCache and, when a load completes, stores the
 * bitmap weakly in the owning cache. Start, failure and cancellation are ignored, so a failed load
 * leaves the cache empty and the file is loaded again on the next display.
 */
package com.cytanix.util.chat.animation;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 图标缓存
 */

final class IconLoadListener implements ImageLoadingListener {

    final IconCache owner;

    IconLoadListener(IconCache owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // If the cache was cleared while the load ran, a new map is created and the result is
        // stored there.
        if (owner.bitmaps == null) owner.bitmaps = new HashMap<String, WeakReference<Bitmap>>();
        owner.bitmaps.put(imageUri.replace("file:///", ""), new WeakReference<Bitmap>(loadedImage));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

}
