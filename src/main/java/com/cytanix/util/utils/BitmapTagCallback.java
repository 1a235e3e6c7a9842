/*
 * Receives a bitmap loaded for a key and shows it in the held ImageView through the owner, but
 * only while that view still carries that key as its tag.
 */
package com.cytanix.util.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapTagCallback implements BitmapCallback {
    
    final ImageLoader2 owner;
    final ImageView view;
    final int index;
    
    BitmapTagCallback(ImageLoader2 owner, ImageView view, int index) {
        this.owner = owner;
        this.view = view;
        this.index = index;
    }
    
    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String key) {
        ImageView view = null;
        // A view re-tagged for another key in the meantime keeps its current image.
        if (key.equals(this.view.getTag())) {
            view = this.view;
        }
        if (view != null) {
            owner.showBitmap(view, bitmap);
        }
    }
}
