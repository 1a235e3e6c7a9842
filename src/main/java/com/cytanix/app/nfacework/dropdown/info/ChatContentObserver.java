/*
 * Content observer that, on any change to the watched data, asks the activity to reload the
 * statistics list on its UI thread.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 内容观察者
 */
final class ChatContentObserver extends ContentObserver {

	final FacechatInfoActivity activity;
	
	ChatContentObserver(FacechatInfoActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		activity.runOnUiThread(new ObserverRefreshRunnable(this));
	}
	
}
