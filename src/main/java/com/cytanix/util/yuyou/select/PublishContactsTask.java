package com.cytanix.util.yuyou.select;

/**
 * Runs on the refresh helper's handler. It moves all into visible in place, empties all, then
 * calls listener.onComplete.
 */
final class PublishContactsTask implements Runnable {
	
	private final ContactSelector owner;

	PublishContactsTask(ContactSelector contactSelector) {
		this.owner = contactSelector;
	}

	@Override
	public void run() {
		owner.visible.clear();
		owner.visible.addAll(owner.all);
		owner.all.clear();
		
		owner.listener.onComplete();
	}
}
