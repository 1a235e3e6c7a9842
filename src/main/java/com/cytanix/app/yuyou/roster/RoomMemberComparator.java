package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * 群成员排序：自己>群主>管理员>普通成员（同级按昵称排序）
 * 
 *
 */
class RoomMemberComparator implements Comparator<RoomMember> {
	
	/**
	 * This is mutable per-instance state written on every compare.
	 */
	protected Integer cachedResult;
	
	final RoomMemberLoader owner;
	
	RoomMemberComparator(RoomMemberLoader owner) {
		super();
		this.owner = owner;
	}

	public int compareMembers(RoomMember lhs, RoomMember rhs) {
		cachedResult = compareByRole(lhs, rhs);
		
		if (null != cachedResult)
			return cachedResult;
		
		return compareByName(lhs, rhs);
	}
	
	/**
	 * sortKey must be non-null. execute always sets it.
	 */
	protected static int compareByName(RoomMember lhs, RoomMember rhs) {
		return lhs.sortKey.compareTo(rhs.sortKey);
	}
	
	/**
	 * Order is the current user, then role 2, then role 1; two role-2 or two role-1 members
	 * compare by name. It returns null when both are plain members, leaving the order to the name.
	 */
	protected final Integer compareByRole(RoomMember lhs, RoomMember rhs) {
		
		if (lhs.userCode == owner.myCode)
			return -1;
		else if (rhs.userCode == owner.myCode)
			return 1;
		
		if (lhs.role == 2) //群主:最高
			if (rhs.role == 2)
				return compareByName(lhs, rhs);
			else
				return -1;
		else if (rhs.role == 2)
			return 1;
		
		if (lhs.role == 1) //管理员
			if (rhs.role == 1) //都是管理员 按名字排序
				return compareByName(lhs, rhs);
			else
				return -1;
		else //普通用户
			if (rhs.role == 1)
				return 1;
		
		return null;
	}

	@Override
	public int compare(RoomMember lhs, RoomMember rhs) {
		return compareMembers(lhs, rhs);
	}
}
