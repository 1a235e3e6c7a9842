package com.cytanix.app.fishbig;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Registered on the group table, yet any change triggers a full adapter refresh that reloads
 * friends as well as groups.
 */
final class GroupObserver extends ContentObserver {
	
	final FishBigActivity activity;
	
	GroupObserver(FishBigActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		activity.adapter.refresh();
	}
}
