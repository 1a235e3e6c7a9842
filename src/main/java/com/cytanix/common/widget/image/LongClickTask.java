/*
 * Runnable that acts only if the view still flags a long click: it disables click handling, then
 * reports a long press through the inner callback.
 */
package com.cytanix.common.widget.image;

final class LongClickTask implements Runnable {

    final EasyImageView view;

    LongClickTask(EasyImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.mIsLongClick) {
            view.mIsClickEnable = false;
            view.mInnerCallback.onLongPress();
        }
    }
}
