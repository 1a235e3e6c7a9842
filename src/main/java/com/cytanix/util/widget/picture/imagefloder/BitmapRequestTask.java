/*
 * Adapts ThumbnailRequest to BitmapProvider. Loading runs decodeBitmap with the request's own
 * photo and cache directory, and delivery forwards the bitmap to the request's callback.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;

final class BitmapRequestTask implements BitmapProvider {
	
	final ThumbnailRequest request;
	
	BitmapRequestTask(ThumbnailRequest request) {
		this.request = request;
	}

	@Override
	public final Bitmap loadBitmap() {
		return request.decodeBitmap(request.picture, request.cacheDir);
	}

	@Override
	public final void onLoaded(Bitmap bitmap) {
		request.callback.onLoaded(bitmap);
	}
}
