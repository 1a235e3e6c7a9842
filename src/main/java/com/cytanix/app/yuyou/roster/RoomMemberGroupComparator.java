/*
 * Orders entries inside one bucket of RoomMemberGroupLoader. The role order (count 2, then 1, then
 * the rest) applies only when the left entry is in bucket 0. Other buckets and role ties fall to
 * the text order, which puts empty text last.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

/**
 * 群成员排序：群主>管理员>普通成员（同级按昵称排序）
 * 
 *
 */
class RoomMemberGroupComparator implements Comparator<SortEntry> {
	
	protected Integer cachedResult;
	
	private int lhsLength;
	private int rhsLength;
	
	final RoomMemberGroupLoader owner;
	
	RoomMemberGroupComparator(RoomMemberGroupLoader owner) {
		super();
		this.owner = owner;
	}

	public int compareMembers(SortEntry lhs, SortEntry rhs) {
		
		// Entries in one bucket share a category, so testing lhs alone is enough to pick the role
		// bucket.
		if (lhs.category == 0) {
			cachedResult = compareByRole(lhs, rhs);
			
			if (null != cachedResult)
				return cachedResult;
		}
		
		return compareByName(lhs, rhs);
	}
	
	protected final Integer compareByRole(SortEntry lhs, SortEntry rhs) {
		
		if (lhs.count == 2) //群主:最高
			if (rhs.count == 2)
				return compareByName(lhs, rhs);
			else
				return -1;
		else if (rhs.count == 2)
			return 1;
		
		if (lhs.count == 1) //管理员
			if (rhs.count == 1) //都是管理员 按名字排序
				return compareByName(lhs, rhs);
			else
				return -1;
		else //普通用户
			if (rhs.count == 1)
				return 1;
		
		return null;
	}
	
	protected final int compareByName(SortEntry lhs, SortEntry rhs) {
		
		lhsLength = lhs.text.length();
		rhsLength = rhs.text.length();
		
		// Example: ("", "B") gives 1, ("A", "") gives -1, and two empty texts give 0; otherwise
		// String.compareTo decides.
		return
		lhsLength == 0 ? rhsLength == 0 ? 0 : 1 :
			rhsLength == 0 ? -1 : lhs.text.compareTo(rhs.text);
	}

	@Override
	public int compare(SortEntry lhs, SortEntry rhs) {
		return compareMembers(lhs, rhs);
	}
}
