/*
 * Replaces the adapter's items with its sourceItems wholesale rather than merging, empties
 * sourceItems, then redraws.
 */
package com.cytanix.app.yuqun.group;

/** 异步过程中 用于应用新数据 */
final class PendingGroupsApplier implements Runnable {

	final InviteGroupAdapter adapter;
	
	PendingGroupsApplier(InviteGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.items.clear();
		adapter.items.addAll(adapter.sourceItems);
		adapter.sourceItems.clear();
		adapter.notifyDataSetChanged();
	}
	
}
