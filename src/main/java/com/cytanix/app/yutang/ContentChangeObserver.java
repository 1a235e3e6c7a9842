/*
 * Reloads the entity-friend activity's entity adapter on every content change notification,
 * whatever selfChange says; the handler given to the constructor sets the thread that runs
 * onChange.
 */
package com.cytanix.app.yutang;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 渔塘实体/好友监听器
 *
 */
final class ContentChangeObserver extends ContentObserver {

	final YutangEntityFriendActivity activity;
	
	ContentChangeObserver(YutangEntityFriendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.entityAdapter.reload();
	}

}
