package com.cytanix.app.weel.silver;

import android.view.View;
import android.widget.AdapterView;

/** A friend tapped in the list is asked about: give the fish of this screen to them? */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

	private final WeelSilverFriendActivity activity;

	FriendItemClickListener(WeelSilverFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.confirmGive(view, activity.entityId, activity.adapter.getItem(position).getLong(48));
	}
}
