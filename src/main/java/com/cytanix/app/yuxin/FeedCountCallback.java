/*
 * Receives the amount confirmed in the feed-count dialog and starts a network FeedTask through the
 * walk-room dialog's activity.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuzai.widget.dialog.FeedCountListener;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class FeedCountCallback implements FeedCountListener {
	
	final WalkRoomDialog dialog;
	final AbstractEasyMap data;
	
	FeedCountCallback(WalkRoomDialog dialog, AbstractEasyMap data) {
		this.dialog = dialog;
		this.data = data;
	}

	@Override
	public final void onCountConfirmed(int count) {

		// All four ids come as strings from the row map; a missing or non-numeric value makes
		// parseLong throw, and then no task is started.
		long groupCode = Long.parseLong(data.getString("_group"));
		long totalCode = Long.parseLong(data.getString("duration"));
		long sessionCode = Long.parseLong(data.getString("lLink"));
		long robCode = Long.parseLong(data.getString("lRobCode"));
		
		dialog.activity.startNet(2, new FeedTask(dialog, groupCode, totalCode, sessionCode, robCode, count));
	}

}
