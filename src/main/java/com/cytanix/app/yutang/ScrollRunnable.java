/*
 * Smoothly scrolls the bottom avatar strip of YutangFreezeActivity to an x equal to the strip's
 * width, which is its end.
 */
package com.cytanix.app.yutang;

final class ScrollRunnable implements Runnable {
    final YutangFreezeActivity activity;

    ScrollRunnable(YutangFreezeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.bottomScrollView.smoothScrollTo(this.activity.bottomBar.getWidth(), 0);
    }
}
