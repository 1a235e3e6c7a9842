package com.cytanix.app.invitefriend.Contacts;

import android.os.AsyncTask;

import java.util.ArrayList;

/** Reads the phone's contacts off the main thread, shows them and sends them to be matched with users. */
final class LoadContactsTask extends AsyncTask<Void, Void, ArrayList> {

	final InviteContactsActivity activity;

	LoadContactsTask(InviteContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		return PhoneContacts.read(activity);
	}

	@Override
	protected void onPostExecute(ArrayList contacts) {
		if (activity.isFinishing()) {
			return;
		}
		activity.phoneContacts.addAll(contacts);
		activity.contactsAdapter.setData(activity.phoneContacts);
		activity.uploadContacts(activity.phoneContacts, activity.flagStatus);
	}
}
