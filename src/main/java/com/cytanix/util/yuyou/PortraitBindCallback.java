/*
 * Passes each portrait bitmap result and its status to the owner's applyBitmapIfTagMatches,
 * together with the account id and ImageView given to the constructor.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PortraitBindCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    PortraitBindCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap bitmap) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, bitmap);
    }
}
