/*
 * Receives a loaded bitmap and the cache key it was requested under.
 */
package com.cytanix.util.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap result, String path);
}
