package com.cytanix.app.widgets.image.preview.model;

import android.graphics.Bitmap;
import android.view.View;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/** The shown-size picture of a page: the wheel turns while it loads; once loaded the page offers its original where there is one. */
final class DisplayLoadListener extends SimpleImageLoadingListener {

	private final CyclePreviewModel model;
	private final GalleryItem item;
	private final int position;
	private final ChatMediaBeam bean;

	DisplayLoadListener(CyclePreviewModel model, GalleryItem item, int position, ChatMediaBeam bean) {
		this.model = model;
		this.item = item;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		item.setWaiting(true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		model.updateScreenOver(item, position, bean);
		item.setWaiting(false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		model.showRawImagePreview(item, position, bean);
	}
}
