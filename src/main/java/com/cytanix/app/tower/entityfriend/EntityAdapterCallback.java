/*
 * Completion hook handed to the entity record loader; each time the loader completes, the entity
 * adapter redraws its rows.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.VoidCallback;

final class EntityAdapterCallback implements VoidCallback {

	final EntityListAdapter adapter;
	
	EntityAdapterCallback(EntityListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onComplete() {
		adapter.notifyDataSetChanged();
	}
}
