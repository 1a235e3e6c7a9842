package com.cytanix.app.widgets.image.preview.model;

import android.graphics.Bitmap;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/** A published picture's original: the wheel turns while it loads; loaded, the page shows it alone; failed, the page says to wait for it. */
final class PublishRawLoadListener extends SimpleImageLoadingListener {

	private final GalleryItem item;

	PublishRawLoadListener(CycleAndPublishPreviewModel model, GalleryItem item, int pos, ChatMediaBeam beam) {
		this.item = item;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		item.setLoading(true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		item.setLoading(false);
		item.setLoading(false, R.string.please_wait);
		item.setQrCheck(false, null);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		item.setLoading(false);
		item.setLoading(true, R.string.please_wait);
	}
}
