package com.cytanix.app.circle.circlehome.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.model.CyclePreviewModel;

/** A tapped identity picture opens the preview of all of them at its position, each kept on the server. */
class PicItemClickListener implements AdapterView.OnItemClickListener {

	private final CircleHomeIdentityPicActivity activity;

	PicItemClickListener(CircleHomeIdentityPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (Object item : activity.items) {
			((ChatMediaBeam) item).hasRemoteFile = true;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_cycle_image_path_list", activity.items);
		PicturePreviewActivity.start(activity, position, CyclePreviewModel.class, bundle);
	}
}
