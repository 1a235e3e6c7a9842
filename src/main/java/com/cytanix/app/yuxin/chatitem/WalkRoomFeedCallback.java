/*
 * Receives the count chosen in FeedCountDialog. It parses group, sender, link and message code
 * from the row map and starts a FeedTask on the owner's activity with that count.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.app.yuzai.widget.dialog.FeedCountListener;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class WalkRoomFeedCallback implements FeedCountListener {

	final WalkRoomItem owner;
	final AbstractEasyMap data;
	
	WalkRoomFeedCallback(WalkRoomItem owner, AbstractEasyMap data) {
		this.owner = owner;
		this.data = data;
	}
	
	@Override
	public void onCountConfirmed(int count) {
		long group = Long.parseLong(data.getString("_group"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		long link = Long.parseLong(data.getString("lLink"));
		long messageCode = Long.parseLong(data.getString("messageCode"));
		
		// WalkRoomItem.createView does not parse _group or messageCode, so a missing or
		// non-numeric value in either first throws here, at confirm time.
		owner.activity.startNet(0x00000002, new FeedTask(owner, group, senderCode, link, messageCode, count));
	}

}
