package com.cytanix.app.invitefriend.Contacts;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.invitefriend.search.SearchDialog;

/** The search closed: the search bar shows again. */
final class FriendSearchListener implements SearchDialog.SearchListener {

	final InviteContactsFriendActivity activity;

	FriendSearchListener(InviteContactsFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchClosed() {
		activity.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
	}
}
