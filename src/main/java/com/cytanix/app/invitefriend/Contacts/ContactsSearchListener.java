package com.cytanix.app.invitefriend.Contacts;

import android.view.View;

import com.cytanix.app.invitefriend.search.SearchDialog;

/** The search closed: the search bar shows again. */
final class ContactsSearchListener implements SearchDialog.SearchListener {

	final InviteContactsActivity activity;

	ContactsSearchListener(InviteContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchClosed() {
		activity.searchLayout.setVisibility(View.VISIBLE);
	}
}
