/*
 * Runnable that settles a tap sequence on an EasyImageView: fewer than two counted clicks report a
 * single tap through the inner callback, and two or more trigger double-click scaling.
 */
package com.cytanix.common.widget.image;

final class ClickResetTask implements Runnable {

    final EasyImageView view;

    ClickResetTask(EasyImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.mClickCount < 2) {
            view.mInnerCallback.onSingleTap();
        } else {
            view.scaleByDoubleClick();
        }

        // Both fields are cleared after either outcome, so the next tap sequence counts from zero.
        view.mClickCount = 0;
        view.mClickActionPosted = false;
    }
}
