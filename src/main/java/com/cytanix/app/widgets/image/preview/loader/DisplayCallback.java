package com.cytanix.app.widgets.image.preview.loader;

import android.graphics.Bitmap;
import android.view.View;

import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/** While a page's picture loads the page shows its loading wheel. */
public class DisplayCallback extends SimpleImageLoadingListener {

	final int position;
	final GalleryItem item;

	public DisplayCallback(int position, GalleryItem item) {
		this.position = position;
		this.item = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		item.setLoading(true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		item.setLoading(false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		item.setLoading(false);
	}
}
