/*
 * Applies updates to BuyFriendActivity on the given looper's thread. For what 1 it appends a
 * StatusRecord read from the message bundle under "data" and hands the list to the adapter; 2
 * redraws the list and 3 sets netaBusy. The activity is held through a weak reference, and each
 * message is dropped once the activity has been collected.
 */
package com.cytanix.app.yuxin.tradefri;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytanix.util.struct.message3.StatusRecord;

import java.lang.ref.WeakReference;

final class BuyFriendHandler extends Handler {

	private final WeakReference<BuyFriendActivity> activityRef;

	public BuyFriendHandler(Looper looper, BuyFriendActivity activity) {
		super(looper);
		activityRef = new WeakReference<BuyFriendActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			StatusRecord record = null;
			// A missing bundle or a missing "data" entry leaves record null, so nothing is added.
			if (data != null && data.getSerializable("data") != null) {
				record = (StatusRecord) data.getSerializable("data");
			}
			if (record != null) {
				activityRef.get().items.add(record);
				// The activity's own items list is passed to setFriends, so the adapter and the
				// activity share one list.
				activityRef.get().adapter.setFriends(activityRef.get().items);
			}
			break;
		case 2:
			activityRef.get().adapter.notifyDataSetChanged();
			break;
		case 3:
			activityRef.get().netaBusy = true;
			break;
		default:
			break;
		}
	}

}
