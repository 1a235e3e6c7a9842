/*
 * Reload key from the entity adapter's avatar loader; any key makes the adapter fetch its records
 * again through the loader.
 */
package com.cytanix.app.tower.entityfriend;

import com.cytanix.util.yuyou.LongCallback;

final class EntityReloadListener implements LongCallback {

	final EntityListAdapter adapter;
	
	EntityReloadListener(EntityListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onKeyReceived(long l) {
		adapter.reload();
	}
}
