/*
 * Holds an owner, an account id and an ImageView, and on each bitmap result calls the owner's
 * applyBitmapIfTagMatches with those three values plus the status and bitmap.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageLoadCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    ImageLoadCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        this.imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap bitmap) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, bitmap);
    }
}
