/*
 * Receives a decoded thumbnail on the handler's thread; it may be null when decoding failed.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onLoaded(Bitmap bitmap);
}
