/*
 * Receives RoomMemberLoader's two captions, title and admins, each time RoomMemberPublisher runs.
 */
package com.cytanix.app.yuyou.roster;

public interface OnNamesChangedListener {
	
	public void onNamesChanged(String newTitle, String admins);
	
}
