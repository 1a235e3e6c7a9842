/*
 * Universal Image Loader callback that, once a load completes, remembers the bitmap in the item's
 * bitmapCache under the path given at construction. Cancel, failure and start are ignored.
 */
package com.cytanix.util.chat.listitem;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.lang.ref.WeakReference;

final class ImageLoadListener implements ImageLoadingListener {

	final UrlMessageItem item;
	private String url;
	public ImageLoadListener(UrlMessageItem item, String url) {
		this.item = item;
		this.url = url;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// An entry is only replaced when it is absent or its reference was cleared, so a live
		// bitmap already cached for this key is kept. The key is the path passed at construction,
		// not the loader's imageUri.
		if(item.bitmapCache.get(url) == null || item.bitmapCache.get(url).get() == null){
			item.bitmapCache.put(url, new WeakReference<Bitmap>(loadedImage));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
