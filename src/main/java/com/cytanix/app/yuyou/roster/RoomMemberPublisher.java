/*
 * Runs on the refresher's handler after RoomMemberLoader.execute. It copies the finished members
 * into displayMembers and empties the working list. It then passes copies of title and admins to
 * the listener.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 发布
 *
 */
final class RoomMemberPublisher implements Runnable {
	
	final private RoomMemberLoader owner;
	
	RoomMemberPublisher(RoomMemberLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.displayMembers.clear();
		owner.displayMembers.addAll(owner.members);
		owner.members.clear();
		owner.activitiesListener.onNamesChanged(new String(owner.title), new String(owner.admins));
	}

}
