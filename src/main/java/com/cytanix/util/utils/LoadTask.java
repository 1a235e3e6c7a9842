/*
 * Pool-side half of a bitmap load: it decodes the url, stores the bitmap under key and posts it to
 * the handler as message 0. When decoding returns null, nothing is stored or posted, so the
 * callback never fires.
 */
package com.cytanix.util.utils;

import android.graphics.Bitmap;
import android.os.Handler;

final class LoadTask implements Runnable {

	final AsyncBitmapLoader loader;
	final String url;
	final String key;
	final Handler handler;

	LoadTask(AsyncBitmapLoader loader, String url, String key, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.decodeBitmap(url);
		if (bitmap != null) {
			loader.storeBitmap(bitmap, key);
			handler.sendMessage(handler.obtainMessage(0, bitmap));
		}
	}
}
