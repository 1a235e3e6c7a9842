/*
 * Refresh callback for the entity list's view loader: every received key, whatever its value,
 * makes the adapter redraw through notifyDataSetChanged.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 渔塘实体列表View载入刷新回调
 *
 */
final class EntityListRefreshCallback implements LongCallback {

	final EntityListAdapter adapter;
	
	final YutangEntityList activity;
	
	EntityListRefreshCallback(EntityListAdapter adapter, YutangEntityList activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}

}
