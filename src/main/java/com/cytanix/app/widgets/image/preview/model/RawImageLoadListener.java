package com.cytanix.app.widgets.image.preview.model;

import android.graphics.Bitmap;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/** The original of a page: the wheel turns while it loads; loaded, the page shows it alone; failed, the page says to wait for it. */
final class RawImageLoadListener extends SimpleImageLoadingListener {

	private final GalleryItem item;

	RawImageLoadListener(CyclePreviewModel model, GalleryItem item, int position, ChatMediaBeam bean) {
		this.item = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		item.setWaiting(true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		item.setWaiting(false);
		item.setHintText(false, R.string.please_wait);
		item.setUpdateListener(false, null);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		item.setWaiting(false);
		item.setHintText(true, R.string.please_wait);
	}
}
