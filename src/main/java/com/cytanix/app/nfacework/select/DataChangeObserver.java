/*
 * Content observer that asks the fragment's adapter to reload on every change notification,
 * self-caused or not; onChange is delivered through the given Handler.
 */
package com.cytanix.app.nfacework.select;

import android.database.ContentObserver;
import android.os.Handler;

final class DataChangeObserver extends ContentObserver {

	final GroupFindMulFragment adapter;

	DataChangeObserver(GroupFindMulFragment wataSelectMulAdapter, Handler handler) {
		super(handler);
		this.adapter = wataSelectMulAdapter;
	}

	@Override
	public void onChange(boolean selfChange) {
		adapter.adapter.requestRefresh();
	}
}
