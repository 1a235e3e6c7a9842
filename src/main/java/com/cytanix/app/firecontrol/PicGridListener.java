package com.cytanix.app.firecontrol;

import android.os.Bundle;

import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.model.PublishPreviewModel;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/**
 * The photo grid of the supervision result: the add cell (after the photos) opens the album
 * (request 2), a photo opens the preview of all of them (request 1), whose answer replaces the list.
 */
class PicGridListener implements ItemSelectionListener {

	private final FireScanResultActivity activity;

	PicGridListener(FireScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeselected(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_publish_preview_path_list", activity.photoItems);
		PicturePreviewActivity.start(activity, 1, position, PublishPreviewModel.class, bundle);
	}

	@Override
	public void onItemSelected(int position) {
	}

	@Override
	public void onSelectionCleared() {
		DialogHelper.showPhotoChooser(activity, 2, false);
	}
}
