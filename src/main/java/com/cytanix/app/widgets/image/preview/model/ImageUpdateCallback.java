package com.cytanix.app.widgets.image.preview.model;

import android.view.View;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;

/** The "view original" button of a picture: loads its raw image into the page. */
final class ImageUpdateCallback implements View.OnClickListener {

	private final CyclePreviewModel model;
	private final int position;
	private final ChatMediaBeam bean;

	ImageUpdateCallback(CyclePreviewModel model, int position, ChatMediaBeam bean) {
		this.model = model;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		GalleryItem item = model.mCallback.getGalleryItem(position);
		if (item != null) {
			item.setUpdateListener(false, null);
			model.showRawImagePreview(item, position, bean);
		}
	}
}
