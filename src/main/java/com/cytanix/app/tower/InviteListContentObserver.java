/*
 * Asks the activity's member loader to refresh whenever the observed content changes; the Handler
 * given to the constructor decides which thread onChange runs on.
 */
package com.cytanix.app.tower;

import android.database.ContentObserver;
import android.os.Handler;

final class InviteListContentObserver extends ContentObserver {
	
	final TowerInviteListActivity activity;
	
	InviteListContentObserver(TowerInviteListActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.memberLoader.requestRefresh();
	}
	
}
