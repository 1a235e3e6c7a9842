/*
 * Implements ImageCallback for an EasyImageView by reading and writing its mReSize flag.
 * onLongPress always returns false, so a long press is never reported as consumed.
 */
package com.cytanix.common.widget.image;

final class ImageViewCallback implements ImageCallback {

    final EasyImageView view;

    ImageViewCallback(EasyImageView view) {
        this.view = view;
    }

    @Override
    public final void setReSize(boolean flag) {
        view.mReSize = flag;
    }

    @Override
    public final boolean onLongPress() {
        if (view.mOuterCallback != null) {
            OuterCallback outerCallback = view.mOuterCallback;
        }

        return false;
    }

    @Override
    public final void onSingleTap() {
        if (view.mOuterCallback != null) {
            OuterCallback outerCallback = view.mOuterCallback;
        }
    }

    @Override
    public final boolean isReSize() {
        return view.mReSize;
    }
}
