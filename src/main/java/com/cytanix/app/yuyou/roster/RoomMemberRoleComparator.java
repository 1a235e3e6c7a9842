/*
 * Comparator for room types 27 and 28. After the current account, owners and admins, members with
 * roleEx 1 come before other plain members. Each tier is ordered by sortKey.
 */
package com.cytanix.app.yuyou.roster;

final class RoomMemberRoleComparator extends RoomMemberComparator {

	RoomMemberRoleComparator(RoomMemberLoader owner) {
		super(owner);
	}

	@Override
	public int compareMembers(RoomMember lhs, RoomMember rhs) {
		cachedResult = compareByRole(lhs, rhs);
		
		if (null != cachedResult)
			return cachedResult;
		
		if (lhs.roleEx == 1)
			if (rhs.roleEx == 1) //都是服务员 按名字排序
				return compareByName(lhs, rhs);
			else
				return -1;
		else
			if (rhs.roleEx == 1)
				return 1;
		
		return compareByName(lhs, rhs);
	}
	
}
