/*
 * Image loader listener for the crop screen. A loaded bitmap is stored on the activity, and a
 * failed load shows a toast and closes the activity. Start and cancel do nothing.
 */
package com.cytanix.util.widget.picture.crop;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class ImageLoadListener extends SimpleImageLoadingListener {

    final MediaCropActivity activity;

    ImageLoadListener(MediaCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Until this runs, currentBitmap stays null, and the activity's rotate and confirm buttons
        // do nothing.
        activity.currentBitmap = loadedImage;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	activity.toastNow("图片不存在或已损坏！");
        activity.finish();
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }
}
