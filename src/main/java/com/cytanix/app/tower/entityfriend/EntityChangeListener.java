/*
 * Listens for head-image changes from the entity adapter's avatar loader and redraws the list; the
 * received key is ignored.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.LongCallback;

final class EntityChangeListener implements LongCallback {

	final EntityListAdapter adapter;
	
	EntityChangeListener(EntityListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long l) {
		adapter.notifyDataSetChanged();
	}
}
