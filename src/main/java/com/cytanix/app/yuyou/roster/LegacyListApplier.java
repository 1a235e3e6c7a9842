package com.cytanix.app.yuyou.roster;

final class LegacyListApplier implements Runnable {

	final TimeCodec owner;

	LegacyListApplier(TimeCodec timeCodec) {
		this.owner = timeCodec;
	}

	@Override
	public final void run() {
		// Replaces items with visibleItems, empties visibleItems, then resets the listener.
		owner.items.clear();
		owner.items.addAll(owner.visibleItems);
		owner.visibleItems.clear();
		owner.listener.reset();
	}
}
