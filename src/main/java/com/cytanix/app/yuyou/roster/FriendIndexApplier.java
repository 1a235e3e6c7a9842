/*
 * Publishes a finished FriendIndexList pass: moves each itemsByLetter group into filteredItems,
 * empties itemsByLetter and notifies the listener. A first pass with needsExtra set then starts
 * one more pass, which fills extraInfo.
 */
package com.cytanix.app.yuyou.roster;

final class FriendIndexApplier implements Runnable {

	final FriendIndexList owner;

	FriendIndexApplier(FriendIndexList owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.filteredItems.clear();
		for (int i = 0, size = owner.itemsByLetter.size(); i < size; i++) {
			owner.filteredItems.put(owner.itemsByLetter.keyAt(i), owner.itemsByLetter.valueAt(i));
		}
		owner.itemsByLetter.clear();
		owner.listener.onComplete();
		if (owner.needsExtra && owner.firstLoad) {
			owner.firstLoad = false;
			owner.loader.start();
		}
	}
}
