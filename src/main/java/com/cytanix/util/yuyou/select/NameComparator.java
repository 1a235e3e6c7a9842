package com.cytanix.util.yuyou.select;

import java.util.Comparator;

/**
 * Orders by alternateName with String.compareTo, placing empty names after all non-empty ones;
 * alternateName must be non-null.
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
		MemberItem f1 = (MemberItem) lhs;
		MemberItem f2 = (MemberItem) rhs;
		aNameLen = (f1).alternateName.length();
		bNameLen = (f2).alternateName.length();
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
				return (f1).alternateName.compareTo((f2).alternateName);
			}
		}
	}

}
