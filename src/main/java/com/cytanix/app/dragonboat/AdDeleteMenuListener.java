package com.cytanix.app.dragonboat;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.widgets.dialog.ListDialog;

/** 删除 of the ad picture's menu: the picture is dropped and the add placeholder shows again. */
class AdDeleteMenuListener implements AdapterView.OnItemClickListener {

	private final DragonboatPublishActivity activity;

	AdDeleteMenuListener(DragonboatPublishActivity activity, ListDialog dialog) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.photoItem = null;
		activity.useNetworkImage = false;
		activity.refreshAdImage();
	}
}
