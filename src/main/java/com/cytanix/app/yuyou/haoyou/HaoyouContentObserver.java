/*
 * Refreshes the friend fragment's roster whenever the content it is registered on reports a
 * change. Callbacks are delivered on the supplied handler.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.ContentObserver;
import android.os.Handler;

final class HaoyouContentObserver extends ContentObserver {

	final HaoyouFragment fragment;
	
	HaoyouContentObserver(HaoyouFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		// Every notification triggers a full roster refresh, whether or not the change was made by
		// this app.
		fragment.adapter.refreshRoster();
	}
	
}
