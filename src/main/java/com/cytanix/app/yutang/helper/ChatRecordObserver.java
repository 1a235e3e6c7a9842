/*
 * Observer that GroupSelectDialog registers while it is started; each reported change re-runs the
 * adapter's RoomSelector refresh.
 */
package com.cytanix.app.yutang.helper;

import android.database.ContentObserver;
import android.os.Handler;

final class ChatRecordObserver extends ContentObserver {

	final GroupSelectDialog owner;
	
	ChatRecordObserver(GroupSelectDialog owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		owner.adapter.dataLoader.refresh();
	}
	
}
