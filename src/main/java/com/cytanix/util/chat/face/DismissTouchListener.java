/*
 * Touch listener set on each face grid. It closes the owner's long-press preview popup when a
 * touch ends, is cancelled or falls outside.
 */
package com.cytanix.util.chat.face;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements android.view.View.OnTouchListener {

    final FaceView owner;

    DismissTouchListener(final FaceView faceView) {
        this.owner = faceView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 抬起、取消或触摸到外部时关闭表情预览弹窗
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (this.owner.previewPopup != null && this.owner.previewPopup.isShowing()) {
                this.owner.previewPopup.dismiss();
            }
        }

        // Returning false leaves the event to the grid, so clicks and long presses still fire.
        return false;
    }
}
