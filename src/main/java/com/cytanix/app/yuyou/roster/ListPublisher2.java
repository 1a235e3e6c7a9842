/*
 * Posted at the end of MemberListLoader.execute, this copies the built items into publishedMembers
 * in one step, empties the working list and notifies the listener.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 把收集的数据一下子放到最终的集合中，让刷新的时候更快
 */
final class ListPublisher2 implements Runnable {
	
	private final MemberListLoader owner;

	ListPublisher2(MemberListLoader mb) {
		this.owner = mb;
	}
	
	@Override
	public final void run() {
		owner.publishedMembers.clear();
		owner.publishedMembers.addAll(owner.members);

		owner.members.clear();
		owner.listener.onComplete();
	}
}
