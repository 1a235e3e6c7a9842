/*
 * Content observer that reloads the fragment's group list on every change, running on the handler
 * given at construction.
 */
package com.cytanix.app.yuqun;

import android.database.ContentObserver;
import android.os.Handler;

final class YuqunDataObserver extends ContentObserver {

	final YuqunFragment fragment;
	
	YuqunDataObserver(YuqunFragment context, Handler handler) {
		super(handler);
		this.fragment = context;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		fragment.groupListLoader.refresh();
	}
}
