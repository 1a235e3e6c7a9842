package com.cytanix.app.widgets.image.preview.model;

import android.graphics.Bitmap;
import android.view.View;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/** A published picture's shown size: the wheel turns while it loads; loaded, the page offers its original; failed, the original is tried. */
final class PublishLoadListener extends SimpleImageLoadingListener {

	private final CycleAndPublishPreviewModel model;
	private final GalleryItem item;
	private final int pos;
	private final ChatMediaBeam beam;

	PublishLoadListener(CycleAndPublishPreviewModel model, GalleryItem item, int pos, Object itemData) {
		this.model = model;
		this.item = item;
		this.pos = pos;
		this.beam = (ChatMediaBeam) itemData;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		item.setLoading(true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		model.updateScreenOver(item, pos, beam);
		item.setLoading(false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		model.showRawImagePreview(item, pos, beam);
	}
}
