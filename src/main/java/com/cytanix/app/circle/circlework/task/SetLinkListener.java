package com.cytanix.app.circle.circlework.task;

import android.view.View;

import com.cytanix.app.R;

/** The set link is kept for publishing and shown in its row. */
final class SetLinkListener implements SetLinkDialog.OnLinkSetListener {

	final TaskPublishActivity activity;

	SetLinkListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLinkSet(String url, String title) {
		activity.linkUrl = url;
		activity.setLinkTitle.setText(title.length() == 0 ? url : title);
		activity.findViewById(R.id.task_publish_setlink_llyt).setVisibility(View.VISIBLE);
	}
}
