package com.cytanix.app.friendselect;

import android.view.View;

/**
 * What the multi-select page tells its SelectFriendActivity: the file assistant was chosen, or
 * the number of ticked friends changed (the right icon then shows the model's checked icon).
 */
public class SelectFriendCallback {

	private final SelectFriendActivity activity;

	public SelectFriendCallback(SelectFriendActivity activity) {
		this.activity = activity;
	}

	void fileAssistantClicked() {
		if (activity.mModel != null) {
			activity.mModel.fileAssistantChoosed();
		}
	}

	void checkedChanged(int count) {
		AbsSelectFriendModel model = activity.mModel;
		if (model == null || activity.mRightIv.getVisibility() != View.VISIBLE) {
			return;
		}
		int icon = count > 0 && model.setMultiRightCheckedIv() != 0 ? model.setMultiRightCheckedIv() : model.setMultiRightIv();
		if (icon != 0) {
			activity.mRightIv.setImageResource(icon);
		}
	}
}
