package com.cytanix.app.widgets.image.preview.model;

import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.gallery.ImageGalleryView;

/** A long press on a picture checks it for a QR code and opens the picture menu. */
final class ItemLongClickListener implements ImageGalleryView.OnItemLongClickListener {

	private final CyclePreviewModel model;

	ItemLongClickListener(CyclePreviewModel model) {
		this.model = model;
	}

	@Override
	public boolean onItemLongClick(int position) {
		model.mPicPosition = position;
		GalleryItem item = model.mCallback.getGalleryItem(position);
		model.isQrCodeBitMap(position, item == null ? null : item.imageView);
		model.showLongDialog();
		return true;
	}
}
