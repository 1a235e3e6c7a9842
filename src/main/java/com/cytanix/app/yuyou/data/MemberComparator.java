package com.cytanix.app.yuyou.data;

import java.util.Comparator;

/**
 * Order: own account first, then role 2, then role 1, then named members by sort key, nameless
 * members last.
 */
final class MemberComparator implements Comparator {
	
	final MemberLoader loader;
	
	/**
	 * Scratch fields reused on every call, so one instance must not sort on two threads at once.
	 */
	private int nameLengthA;
	private int nameLengthB;
	
	MemberComparator(MemberLoader loader) {
		this.loader = loader;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		MemberEntry entryA = (MemberEntry) lhs;
		MemberEntry entryB = (MemberEntry) rhs;
		
		// 自己放在最前面
		if (entryA.productCode == loader.context.getAccountCode()) {
			return -1;
		} else if (entryB.productCode == loader.context.getAccountCode()) {
			return 1;
		}
		// 按角色排序：角色2在前，角色1其次
		if (entryA.role == 2) {
			if (entryB.role == 2) return 0;
			return -1;
		} else if (entryB.role == 2) {
			return 1;
		}
		else if (entryA.role == 1) {
			if (entryB.role == 1) return 0;
			return -1;
		} else if (entryB.role == 1) {
			return 1;
		}
		
		// 名字有效放前，名字无效放后
		nameLengthA = entryA.alternateName.length();
		nameLengthB = entryB.alternateName.length();
		if (nameLengthA == 0) {
			if (nameLengthB == 0) {
				return 0;
			}

			return 1;
		} else {
			if (nameLengthB == 0) {
				return -1;
			}
			
			return entryA.alternateName.compareTo(entryB.alternateName);
		}
	}
	
}
