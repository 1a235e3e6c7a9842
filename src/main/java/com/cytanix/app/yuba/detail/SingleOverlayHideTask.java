/*
 * Sets the overlay's letter view to GONE when run. SingleLoadingOverlay posts it 500 ms after each
 * letter is shown.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

/**
 * 隐藏动作
 */
final class SingleOverlayHideTask implements Runnable {

    final SingleLoadingOverlay overlay;

    SingleOverlayHideTask(SingleLoadingOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.overlayView.setVisibility(View.GONE);
    }
}
