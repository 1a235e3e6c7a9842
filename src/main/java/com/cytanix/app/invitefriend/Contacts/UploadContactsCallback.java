package com.cytanix.app.invitefriend.Contacts;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the uploaded contacts (instruction 65578): the registered ones are marked, the others go to the
 * invite page, and the day of the upload is kept.
 * Protocol choice: the registered users come as maps (4 phone, 48 code) under 696, the key they went up under.
 */
final class UploadContactsCallback extends EngineCallback {

	final InviteContactsActivity activity;
	final int changeStatus;

	UploadContactsCallback(InviteContactsActivity activity, int changeStatus) {
		this.activity = activity;
		this.changeStatus = changeStatus;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || activity.isFinishing()) {
			return;
		}
		PhoneContacts.mark(activity.phoneContacts, data.getList_CytanixMap(696));
		activity.inviteList = new ArrayList();
		for (Object c : activity.phoneContacts) {
			if (((CytanixMap) c).getLong(48) == 0L) {
				activity.inviteList.add(c);
			}
		}
		activity.contactsAdapter.notifyDataSetChanged();
		activity.friendsAdapter.setData(activity.inviteList);
		activity.saveAccountDate();
		activity.needRefresh = false;
	}
}
