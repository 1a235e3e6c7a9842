package com.cytanix.app.invitefriend.Contacts;

/** The invite page: the contacts not yet registered, each invited by SMS. */
final class InviteAdapter extends ContactsAdapter {

	InviteAdapter(InviteContactsActivity activity) {
		super(activity, null, 2);
	}
}
