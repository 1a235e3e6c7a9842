/*
 * Orders EntryKey entries by note, the strLetter text, with case-sensitive String.compareTo;
 * ContactList.execute never keeps a null note.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class ContactComparator implements Comparator<EntryKey> {

	final ContactList owner;
	
	ContactComparator(ContactList owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(EntryKey a, EntryKey b) {
		return a.note.compareTo(b.note);
	}
}
