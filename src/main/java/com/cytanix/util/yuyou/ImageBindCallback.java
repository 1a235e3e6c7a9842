/*
 * Forwards every finished bitmap load, with its status, to the owner's applyBitmapIfTagMatches,
 * pairing it with the account id and ImageView stored when the callback was built.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageBindCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    ImageBindCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap image) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, image);
    }
}
