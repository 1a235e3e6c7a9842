/*
 * Opens the detail screen for the friend bound to a row when the row is clicked. The id is fixed
 * at construction, so each bound row needs its own listener.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.struct.game.SlotInfo;

final class ProfileClickListener implements View.OnClickListener {
	private final VisitorListAdapter owner;
	private final long friendId;

	ProfileClickListener(VisitorListAdapter owner, long friendId) {
		this.owner = owner;
		this.friendId = friendId;
	}

	@Override
	public void onClick(View v) {
		// The stored id goes through SlotInfo.clearReserved before it is passed on.
		YuyouNavigator.startYuyouDetail(owner.activity, SlotInfo.clearReserved(friendId));
	}
}
