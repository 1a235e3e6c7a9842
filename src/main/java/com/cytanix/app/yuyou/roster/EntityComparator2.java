/*
 * Orders entity items by comparing their letter strings with String.compareTo, so sort keys come
 * out in ascending order.
 */
package com.cytanix.app.yuyou.roster;

import java.util.Comparator;

final class EntityComparator2 implements Comparator<EntityItem> {

	final EntityList entityList;
	
	EntityComparator2(EntityList entityList) {
		this.entityList = entityList;
	}
	
	@Override
	public final int compare(EntityItem lhs, EntityItem rhs) {
		return lhs.letter.compareTo(rhs.letter);
	}
}
