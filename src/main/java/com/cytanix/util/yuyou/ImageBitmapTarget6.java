/*
 * Bridges BitmapCallback to YuyouViewLoader: the constructor captures a loader, an expected
 * timestamp and an ImageView, and onBitmapLoaded hands each request id and bitmap, together with
 * those captured values, to applyBitmapIfTagMatches.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageBitmapTarget6 implements BitmapCallback {
    final YuyouViewLoader loader;
    final long expectedTimestamp;
    final ImageView target;

    ImageBitmapTarget6(YuyouViewLoader loader, long expectedTimestamp,
                       ImageView target) {
        this.loader = loader;
        this.expectedTimestamp = expectedTimestamp;
        this.target = target;
    }

    @Override
    public void onBitmapLoaded(int requestId, Bitmap bitmap) {
        loader.applyBitmapIfTagMatches(expectedTimestamp, target,
                requestId, bitmap);
    }
}
