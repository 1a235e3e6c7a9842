package com.cytanix.app.invitefriend.Contacts;

import android.view.View;
import android.widget.AdapterView;

/** A tab tapped shows its page. */
final class NaviItemClickListener implements AdapterView.OnItemClickListener {

	final InviteContactsActivity activity;

	NaviItemClickListener(InviteContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.contactsPager.setCurrentItem(position);
	}
}
