/*
 * Orders ContactItem objects for ContactSelector by ascending sortKey with plain String.compareTo,
 * so contacts sort by their initials.
 */
package com.cytanix.util.yuyou.select;

import java.util.Comparator;

final class ContactComparator implements Comparator {
	
	private final ContactSelector owner;

	ContactComparator(ContactSelector contactSelector) {
		this.owner = contactSelector;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		ContactItem contact1 = (ContactItem) lhs;
		ContactItem contact2 = (ContactItem) rhs;
		return contact1.sortKey.compareTo(contact2.sortKey);
	}

}
