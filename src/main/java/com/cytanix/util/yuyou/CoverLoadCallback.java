/*
 * Relays each bitmap load result to the stored YuyouViewLoader by calling applyBitmapIfTagMatches
 * with the account id and ImageView captured at construction, plus the status and bitmap received.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class CoverLoadCallback implements BitmapCallback {
    final YuyouViewLoader owner;
    final long accountId;
    final ImageView imageView;

    CoverLoadCallback(YuyouViewLoader owner, long accountId, ImageView view) {
        this.owner = owner;
        this.accountId = accountId;
        this.imageView = view;
    }

    @Override
    public final void onBitmapLoaded(int status, Bitmap cover) {
        owner.applyBitmapIfTagMatches(accountId, imageView, status, cover);
    }
}
