/*
 * Publishes a NoteRoster pass: replaces items with visibleItems, empties visibleItems, notifies
 * the listener, and on the first load clears firstLoad and starts one more pass.
 */
package com.cytanix.app.yuyou.roster;

final class NoteRosterUpdate implements Runnable {

	final NoteRoster holder;
	NoteRosterUpdate(NoteRoster holder) {
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		holder.items.clear();
		holder.items.addAll(holder.visibleItems);
		holder.visibleItems.clear();
		holder.listener.onComplete();
		if (holder.firstLoad) {
			holder.firstLoad = false;
			holder.refresher.start();
		}
	}
}
