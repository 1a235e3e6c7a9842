package com.cytanix.util.yuyou.select;

/**
 * Runs on the refresh helper's handler. It moves loaded into visible in place, empties loaded,
 * then calls listener.onComplete.
 */
final class PublishFriendsTask implements Runnable {
	
	private final FriendSelector owner;

	PublishFriendsTask(FriendSelector friendSelector) {
		this.owner = friendSelector;
	}

	@Override
	public void run() {
		owner.visible.clear();
		owner.visible.addAll(owner.loaded);
		owner.loaded.clear();
		
		owner.listener.onComplete();
	}

}
