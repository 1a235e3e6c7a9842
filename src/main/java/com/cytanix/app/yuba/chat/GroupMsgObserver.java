/*
 * Content observer that rebuilds the activity's message list from the local store on each change,
 * hands the new list to the adapter and asks it to redraw. The handler comes from the activity's
 * onCreate, so onChange runs on the main thread.
 */
package com.cytanix.app.yuba.chat;

import android.database.ContentObserver;
import android.os.Handler;

import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.Profile;

import java.util.ArrayList;

final class GroupMsgObserver extends ContentObserver {
	
	final FishClubGroupMsgActivity activity;

	GroupMsgObserver(FishClubGroupMsgActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public final boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// A new list replaces the old one instead of being cleared, so the adapter only sees it
		// through setMsgList.
		activity.msgList = new ArrayList<Profile>();
		ClubDao.loadMessages(activity.application, activity.groupCode, activity.msgList);
		if (activity.adapter != null) {
			activity.adapter.setMsgList(activity.msgList);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
