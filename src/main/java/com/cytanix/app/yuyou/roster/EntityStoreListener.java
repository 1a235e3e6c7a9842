/*
 * Drains EntityIndex's unmatchedItems into a copy, clears the original and hands the copy to
 * WoodfishApi.refreshItems. A result of 0 restarts the owner's refresh so a new pass can fill in
 * titles. An empty set does nothing.
 */
package com.cytanix.app.yuyou.roster;

import android.util.SparseArray;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.yuyou.ControlAction;

final class EntityStoreListener implements ControlAction {
	
	final EntityIndex owner;
	
	EntityStoreListener(EntityIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		int size = owner.unmatchedItems.size();
		if (size > 0) {
			SparseArray<Message2> items = new SparseArray<Message2>();
			for (int i = 0; i < size; i++) {
				items.put(owner.unmatchedItems.keyAt(i), owner.unmatchedItems.valueAt(i));
			}
			owner.unmatchedItems.clear();
			if (new WoodfishApi(owner.context).refreshItems(items) == 0) {
				owner.refresher.start();
			}
		}
	}
	
}
