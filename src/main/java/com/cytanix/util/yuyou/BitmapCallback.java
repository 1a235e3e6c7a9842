/*
 * Declares a callback that receives a loaded bitmap together with its request id.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(int requestId, Bitmap bitmap);
}
