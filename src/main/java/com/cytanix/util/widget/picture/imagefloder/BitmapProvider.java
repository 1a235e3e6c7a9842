/*
 * Pairs the work done on a pool thread with a callback posted back to the requesting thread.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;

public interface BitmapProvider {

    public Bitmap loadBitmap();

    /**
     * UI线程
     */
    public void onLoaded(Bitmap bitmap);

}
