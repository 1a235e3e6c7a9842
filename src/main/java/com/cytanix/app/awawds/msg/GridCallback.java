package com.cytanix.app.awawds.msg;

import android.os.Bundle;

import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.model.PublishPreviewModel;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/**
 * The message's photo grid: the add cell (after the photos) opens the album (request 982), a
 * photo opens the preview of all of them (request 11), whose answer replaces the selection.
 */
class GridCallback implements ItemSelectionListener {

	private final AwardMsgActivity activity;

	GridCallback(AwardMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDeselected(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_publish_preview_path_list", activity.photos);
		PicturePreviewActivity.start(activity, 11, position, PublishPreviewModel.class, bundle);
	}

	@Override
	public void onItemSelected(int position) {
	}

	@Override
	public void onSelectionCleared() {
		DialogHelper.showPhotoChooser(activity, 982, false);
	}
}
