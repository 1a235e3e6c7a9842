/*
 * Orders index entries by sortKey with String.compareTo, which compares UTF-16 code units, so 'B'
 * sorts before 'a'.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class NameComparator3 implements Comparator<IndexEntry> {
	private final MemberIndexer owner;

	NameComparator3(MemberIndexer mb) {
		this.owner = mb;
	}

	@Override
	public int compare(IndexEntry lhs, IndexEntry rhs) {
		return lhs.sortKey.compareTo(rhs.sortKey);
	}
	
}
