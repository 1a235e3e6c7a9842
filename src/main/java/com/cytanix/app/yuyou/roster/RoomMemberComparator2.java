/*
 * Orders RoomMember2 entries by sortKey so that each bucket in RoomMemberIndex is sorted by it;
 * sortKey must be non-null.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class RoomMemberComparator2 implements Comparator {

	final RoomMemberIndex owner;
	
	RoomMemberComparator2(RoomMemberIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		RoomMember2 m1 = (RoomMember2)lhs;
		RoomMember2 m2 = (RoomMember2)rhs;
		return m1.sortKey.compareTo(m2.sortKey);
	}

}
