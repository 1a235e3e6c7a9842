/*
 * Captures an owner loader, an account id and an ImageView, and hands every bitmap result with its
 * status to the owner's applyBitmapIfTagMatches, together with that account and view.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AvatarLoadCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    AvatarLoadCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        this.imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap bitmap) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, bitmap);
    }
}
