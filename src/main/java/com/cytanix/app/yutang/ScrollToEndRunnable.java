/*
 * Performs the same end-of-strip scroll, reaching the activity through the FreezeToggleClick that
 * posts it after rebuilding the avatar strip.
 */
package com.cytanix.app.yutang;

final class ScrollToEndRunnable implements Runnable {
    final FreezeToggleClick parent;

    ScrollToEndRunnable(FreezeToggleClick parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.bottomScrollView.smoothScrollTo(this.parent.activity.bottomBar.getWidth(), 0);
    }
}
