package com.cytanix.app.widgets.image.preview.model;

import android.view.View;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;

/** The "view original" button of a published picture: loads its original into the page. */
final class PublishScreenOverListener implements View.OnClickListener {

	private final CycleAndPublishPreviewModel model;
	private final int pos;
	private final ChatMediaBeam beam;

	PublishScreenOverListener(CycleAndPublishPreviewModel model, int pos, ChatMediaBeam beam) {
		this.model = model;
		this.pos = pos;
		this.beam = beam;
	}

	@Override
	public void onClick(View v) {
		GalleryItem item = model.mCallback.getItem(pos);
		if (item != null) {
			item.setQrCheck(false, null);
			model.showRawImagePreview(item, pos, beam);
		}
	}
}
