package com.cytanix.app.weel.silver;

import android.view.View;
import android.widget.AdapterView;

/** A friend tapped among the search results: the popup closes and the give is asked about. */
class FriendPopupItemClickListener implements AdapterView.OnItemClickListener {

	private final WeelSilverFriendActivity activity;

	FriendPopupItemClickListener(WeelSilverFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		activity.confirmGive(view, activity.entityId, activity.popupAdapter.getItem(position).getLong(48));
	}
}
