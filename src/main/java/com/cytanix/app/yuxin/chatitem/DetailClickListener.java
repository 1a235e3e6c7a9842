/*
 * Opens the order detail screen for a link code after clearing bits 19 through 33 of it, using the
 * owning WalkRoomItem's activity.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class DetailClickListener implements View.OnClickListener {

	final WalkRoomItem owner;
	final long code;
	
	DetailClickListener(WalkRoomItem owner, long code) {
		this.owner = owner;
		this.code = code;
	}
	
	@Override
	public void onClick(View v) {
		YuyouNavigator.startYuzaiOrderDetail(owner.activity, code & ~0x3fff80000L);
	}
}
