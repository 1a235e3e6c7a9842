package com.cytanix.util.yuyou.select;

import java.util.Comparator;

/**
 * Orders MemberItem objects by alternateName and places items with an empty alternateName after
 * all others.
 */
final class NameComparator implements Comparator {

	private final RoomMemberSelector outer;
	private int aNameLen;
	private int bNameLen;

	NameComparator(RoomMemberSelector roomMemberSelector) {
		this.outer = roomMemberSelector;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		MemberItem member1 = (MemberItem) lhs;
		MemberItem member2 = (MemberItem) rhs;
		aNameLen = member1.alternateName.length();
		bNameLen = member2.alternateName.length();
		// Lengths 0 and 3 return 1, so the empty name sorts later. Two empty names compare equal.
		// Otherwise String.compareTo decides.
		if (aNameLen == 0) {
			if (bNameLen == 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			if (bNameLen == 0) {
				return -1;
			} else {
				return member1.alternateName.compareTo(member2.alternateName);
			}
		}
	}

}
