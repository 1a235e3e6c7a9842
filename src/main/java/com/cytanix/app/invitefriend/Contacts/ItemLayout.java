package com.cytanix.app.invitefriend.Contacts;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * Loads the phone contacts who are users: the contacts go up as the contacts page sends them (instruction
 * 65578, 696 the list, 749 its size, 660 the mode) and the callback gets the users.
 */
final class ItemLayout {

	ArrayList contacts;

	void load(BaseActivity2 activity, int mode, Object callback) {
		contacts = PhoneContacts.read(activity);
		CytanixMap map = new CytanixMap();
		map.put(-30432, 0);
		map.put(660, (long) mode);
		map.putList_CytanixMap(696, contacts);
		map.put(749, contacts.size());
		BaseApp.getEngineLoader().submit(2, 65578, map, callback);
	}
}
