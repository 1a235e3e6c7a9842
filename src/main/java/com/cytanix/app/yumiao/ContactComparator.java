/*
 * Orders contacts inside a section by their letter string using String.compareTo.
 */
package com.cytanix.app.yumiao;

import java.util.Comparator;

@SuppressWarnings("synthetic-access")
final class ContactComparator implements Comparator {

	final SmsInviteAdapter owner;

	ContactComparator(SmsInviteAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		final Contact c1 = (Contact) object1;
		final Contact c2 = (Contact) object2;
		// letter must be non-null; loadCursor already calls charAt on it, so every loaded contact
		// satisfies this.
		return c1.letter.compareTo(c2.letter);
	}
}
