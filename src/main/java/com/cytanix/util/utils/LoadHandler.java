/*
 * Handler created on the thread that called loadBitmap; it passes each message's obj as the
 * bitmap, with the stored key, to the BitmapCallback on that thread.
 */
package com.cytanix.util.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {

	final AsyncBitmapLoader loader;
	final BitmapCallback callback;
	final String url;
	final String key;

	LoadHandler(AsyncBitmapLoader loader, BitmapCallback callback, String url, String key) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		callback.onBitmapLoaded((Bitmap) msg.obj, key);
	}
}
