/*
 * Runnable posted to the requester's handler that hands a loaded bitmap to the provider's
 * onLoaded. Any exception it throws is caught and kept only in a local string.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;

final class BitmapDeliverTask implements Runnable {
	
	final BitmapLoadTask task;
	final Bitmap bitmap;
	
	BitmapDeliverTask(BitmapLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
            task.source.onLoaded(bitmap);
        } catch (Exception e) {
            String exception = "startNet, RESULT_SUCCESS Exception " + e;
        }
	}
}
