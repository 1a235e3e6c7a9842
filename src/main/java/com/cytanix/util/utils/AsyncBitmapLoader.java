/*
 * Template for bitmap loading: subclasses supply caching and decoding. loadBitmap either returns a
 * cached bitmap at once or queues a LoadTask on the shared BitmapExecutor and returns null, and
 * the result later reaches the callback through LoadHandler.
 */
package com.cytanix.util.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public abstract class AsyncBitmapLoader {

	protected abstract void storeBitmap(Bitmap bitmap, String path);

	protected abstract boolean isCached(String path);

	protected abstract SoftReference<Bitmap> getCachedReference(String path);
	
	protected abstract Bitmap decodeBitmap(String path);
	
	
	public final Bitmap loadBitmap(String path, String key, BitmapCallback callback) {
		// The cache is looked up by key while decoding uses path; a soft reference that has been
		// cleared falls through to a fresh load.
		if (isCached(key)) {
			SoftReference<Bitmap> reference = getCachedReference(key);
			Bitmap bitmap = reference == null ? null : reference.get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		
		// LoadHandler is created here, so it binds to the calling thread's Looper; loadBitmap must
		// run on a thread that has one, and the callback runs there.
		LoadHandler handler = new LoadHandler(this, callback, path, key);
		LoadTask task = new LoadTask(this, path, key, handler);

		BitmapExecutor.getInstance().execute(task);

		return null;
	}

}
