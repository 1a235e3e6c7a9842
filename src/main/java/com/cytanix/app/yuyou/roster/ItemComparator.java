/*
 * Orders SortEntry rows for the room member list: when the left entry has category 0, role order
 * comes first, then state, then name.
 */
package com.cytanix.app.yuyou.roster;

final class ItemComparator extends RoomMemberGroupComparator {
	
	final RoomMemberGroupLoader context;
	
	private ItemComparator(RoomMemberGroupLoader context) {
		super(context);
		this.context = context;
	}
	
	ItemComparator(RoomMemberGroupLoader context, byte unused) {
		this(context);
	}
	
	@Override
	public int compareMembers(SortEntry lhs, SortEntry rhs) {
		// Only lhs.category is tested; when compareByRole gives null, an entry with state 1 sorts
		// before one without, and two such entries fall back to name order.
		if (lhs.category == 0) {
			cachedResult = compareByRole(lhs, rhs);
			if (cachedResult != null)
				return cachedResult;
			if (lhs.state == 1) {
				if (rhs.state == 1)
					return compareByName(lhs, rhs);
				else
					return -1;
			} else if (rhs.state == 1)
				return 1;
		}
		return compareByName(lhs, rhs);
	}
	
	@Override
	public int compare(SortEntry lhs, SortEntry rhs) {
		return compareMembers(lhs, rhs);
	}
}
