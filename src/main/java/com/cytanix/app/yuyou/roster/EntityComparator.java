/*
 * Orders Message2 items by their body strings so that EntityIndex can sort each initial-character
 * group; every item must be a Message2 with a non-null body.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

import com.cytanix.util.struct.frame.Message2;

final class EntityComparator implements Comparator {
	
	final EntityIndex owner;

	EntityComparator(EntityIndex owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Message2 m1 = (Message2)lhs;
		Message2 m2 = (Message2)rhs;
		return m1.body.compareTo(m2.body);
	}

}
