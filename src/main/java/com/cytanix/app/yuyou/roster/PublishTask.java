/*
 * Posted by FriendMessageLoader after a load: it copies messages into displayMessages, empties the
 * working list and calls the listener.
 */
package com.cytanix.app.yuyou.roster;

final class PublishTask implements Runnable {
	final FriendMessageLoader owner;

	PublishTask(FriendMessageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.displayMessages.clear();
		owner.displayMessages.addAll(owner.messages);
		owner.messages.clear();
		owner.listener.onComplete();
	}
}
