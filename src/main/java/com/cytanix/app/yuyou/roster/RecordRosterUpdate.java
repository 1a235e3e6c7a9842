/*
 * Publishes a RecordRoster pass: copies items into visibleItems, empties items for the next pass,
 * then calls the listener.
 */
package com.cytanix.app.yuyou.roster;

final class RecordRosterUpdate implements Runnable {

	final RecordRoster holder;
	RecordRosterUpdate(RecordRoster holder) {
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		holder.visibleItems.clear();
		holder.visibleItems.addAll(holder.items);
		holder.items.clear();
		holder.listener.onComplete();
	}
}
