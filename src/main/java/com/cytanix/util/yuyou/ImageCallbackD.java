/*
 * Completes the image side of loadSecondaryTextAndImage: a successful bitmap is set only while the
 * view's tag matches the requested code.
 */
package com.cytanix.util.yuyou;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageCallbackD implements BitmapCallback {

	final YuyouViewLoader owner;
	final long code;
	final ImageView imageView;

	ImageCallbackD(YuyouViewLoader owner, long code, ImageView imageView) {
		this.owner = owner;
		this.code = code;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(int result, Bitmap bitmap) {
		if (result == 0) {
			Object codeO = this.imageView.getTag();
			if (codeO != null && codeO instanceof Long) {
				long newCode = (Long) codeO;
				if (this.code == newCode) {
					// A null bitmap leaves the view as it is.
					if (bitmap != null)
						this.imageView.setImageBitmap(bitmap);
				} else if (this.owner.listener != null) {
					// Stale result: the listener, if any, learns the old code.
					this.owner.listener.onKeyReceived(this.code);
				}
			}
		}
	}

}
