/*
 * Moves each loaded group into displayGroups under the same key, empties loadedGroups, then calls
 * onComplete; unlike EntityListUpdater it starts no second load.
 */
package com.cytanix.app.yuyou.roster;

final class HamletListUpdater implements Runnable {

	final HamletList list;

	HamletListUpdater(HamletList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.displayGroups.clear();
		for (int a = 0, count = list.loadedGroups.size(); a < count; a++) {
			list.displayGroups.put(list.loadedGroups.keyAt(a), list.loadedGroups.valueAt(a));
		}
		list.loadedGroups.clear();
		list.listener.onComplete();
	}
}
