/*
 * Keeps an owner, an account id and an ImageView, and sends every thumbnail result, with its
 * status, to the owner's applyBitmapIfTagMatches for that account and view.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbLoadCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    ThumbLoadCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        this.imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap thumb) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, thumb);
    }
}
