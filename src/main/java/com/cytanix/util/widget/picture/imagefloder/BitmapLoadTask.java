/*
 * Worker half of BitmapCache.loadAsync. It calls the provider's loadBitmap on a pool thread, posts
 * the result for delivery, then posts removal of the path from pendingPaths.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;
import android.os.Handler;

final class BitmapLoadTask implements Runnable {

	final BitmapCache owner;
	final BitmapProvider source;
    final Handler handler;
	final String path;

    BitmapLoadTask(BitmapCache owner, BitmapProvider source, Handler handler, String path) {
        this.owner = owner;
        this.source = source;
        this.handler = handler;
        this.path = path;
    }

	@Override
	public final void run() {
		try {
			// If loadBitmap throws, nothing is delivered and only the pending entry is cleared.
			Bitmap bitmap = source.loadBitmap();
            handler.post(new BitmapDeliverTask(this, bitmap));
		} catch (Exception e) {
            String exception = "startNet, Exception" + e;
		}
        // Posted after the delivery, so on the same handler the callback runs before the path
        // becomes loadable again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                owner.pendingPaths.remove(path);
            }
        });
	}
}
