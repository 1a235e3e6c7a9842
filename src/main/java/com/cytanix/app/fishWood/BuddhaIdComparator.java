/*
 * Orders Message2 entries by ascending type, and the temple adapter uses it to sort its entries
 * before redrawing them.
 */
package com.cytanix.app.fishWood;

import com.cytanix.util.struct.frame.Message2;

import java.util.Comparator;

final class BuddhaIdComparator implements Comparator<Message2> {
	
	final WoodFishTempleAdapter adapter;
	
	BuddhaIdComparator(WoodFishTempleAdapter adp) {
		this.adapter = adp;
	}

	@Override
	public final int compare(Message2 lhs, Message2 rhs) {
		return lhs.type - rhs.type;
	}
}
