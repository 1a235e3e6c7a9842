/*
 * On every bitmap callback, calls the stored owner's applyBitmapIfTagMatches with the captured
 * account id and ImageView, plus the incoming status and bitmap.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PortraitLoadCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    PortraitLoadCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap bitmap) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, bitmap);
    }
}
