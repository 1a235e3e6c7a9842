/*
 * Content observer for the invite screen: any change, self-caused or not, calls the invite
 * adapter's stop, which reloads its list.
 */
package com.cytanix.app.tower.entityfriend;

import android.database.ContentObserver;
import android.os.Handler;

final class InviteContactObserver extends ContentObserver {

	final TowerSelectInviteActivity activity;

	InviteContactObserver(TowerSelectInviteActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.inviteAdapter.stop();
	}
}
