package com.cytanix.app.invitefriend.Contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Reads the phone's contacts as maps (256 name, 4 phone), sorted by name. */
final class PhoneContacts {

	private PhoneContacts() {
	}

	static ArrayList read(Context context) {
		ArrayList list = new ArrayList();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				CytanixMap contact = new CytanixMap();
				contact.put(256, cursor.getString(0));
				contact.put(4, cursor.getString(1) == null ? "" : cursor.getString(1).replace(" ", "").replace("-", ""));
				list.add(contact);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Marks the contacts whose phone (4) the server knows with the user's code (48) from its list. */
	static void mark(ArrayList contacts, ArrayList registered) {
		if (registered == null) {
			return;
		}
		for (Object r : registered) {
			CytanixMap user = (CytanixMap) r;
			for (Object c : contacts) {
				CytanixMap contact = (CytanixMap) c;
				if (user.getString(4) != null && user.getString(4).equals(contact.getString(4))) {
					contact.put(48, user.getLong(48));
				}
			}
		}
	}
}
