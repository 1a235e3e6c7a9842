/*
 * Gesture callbacks for ClipImageView. Long press and single tap only read the view's imageState
 * field, and onLongPress returns false. The resize flag is not held here: it is read and written
 * straight through the view's centerOnLoad field, so the view and this listener always agree on
 * it.
 */
package com.cytanix.util.widget.picture.crop;

import com.cytanix.common.widget.image.ImageCallback;
import com.cytanix.common.widget.image.OuterCallback;

final class ClipImageListener implements ImageCallback {
	
	final ClipImageView imageView;

	ClipImageListener(ClipImageView imageView) {
        this.imageView = imageView;
    }

	public final boolean onLongPress() {
		if (imageView.imageState != null) {
			OuterCallback outerCallback = imageView.imageState;
		}
		return false;
	}
	public final void onSingleTap() {
		if (imageView.imageState != null) {
			OuterCallback outerCallback = imageView.imageState;
		}
	}

    @Override
    public final boolean isReSize() {
        return imageView.centerOnLoad;
    }

    @Override
    public final void setReSize(boolean reSize) {
    	imageView.centerOnLoad = reSize;
    }
}
