package com.cytanix.app.circle.circlehome.vote;

import android.os.Bundle;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.model.PublishPreviewModel;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/**
 * An option row's pictures, for the option the row shows (selectedOptionIndex): the add cell picks one from the album
 * (request 35, an album answer to onActivityResult), a picture opens the preview of the option's picks
 * (imagePickRequestCode), whose answer replaces them.
 */
final class OptionPhotoListener implements ItemSelectionListener {

	final VotePublishActivity activity;
	final OptionViewHolder vh;

	OptionPhotoListener(VotePublishActivity activity, OptionViewHolder vh) {
		this.activity = activity;
		this.vh = vh;
	}

	@Override
	public void onSelectionCleared() {
		activity.selectedOptionIndex = vh.position;
		DialogHelper.showPhotoChooser(activity, 35, false);
	}

	@Override
	public void onItemDeselected(int position) {
		activity.selectedOptionIndex = vh.position;
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_publish_preview_path_list", ((CytanixMap) activity.options.get(vh.position)).getSerializable(2575));
		PicturePreviewActivity.start(activity, activity.imagePickRequestCode, position, PublishPreviewModel.class, bundle);
	}

	@Override
	public void onItemSelected(int position) {
	}
}
