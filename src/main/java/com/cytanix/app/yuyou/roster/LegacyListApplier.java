package com.cytanix.app.yuyou.roster;

final class LegacyListApplier implements Runnable {

	final ClubRoster owner;

	LegacyListApplier(ClubRoster timeCodec) {
		this.owner = timeCodec;
	}

	@Override
	public final void run() {
		// Replaces items with visibleItems, empties visibleItems, then notifies the listener.
		owner.items.clear();
		owner.items.addAll(owner.visibleItems);
		owner.visibleItems.clear();
		owner.listener.onComplete();
	}
}
