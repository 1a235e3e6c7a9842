/*
 * Forwards long presses to the attacher's long-click listener and passes the attacher's image view
 * as the source. A press is ignored when no listener is set, and other gestures keep the default
 * no-op behaviour.
 */
package com.cytanix.common.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoViewAttacher attacher;

    PhotoGestureListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        if (null != attacher.longClickListener) {
            attacher.longClickListener.onLongClick(attacher.getImageView());
        }
    }
}
