package com.cytanix.app.yuke;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the guest table: any change asks the adapter to reload and prune its rows.
 */
final class YukeDataObserver extends ContentObserver {

	final YukeListAdapter adapter;

	YukeDataObserver(YukeListAdapter adapter, Handler handler) {
		super(handler);
		this.adapter = adapter;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		adapter.postMessage(adapter.whatUpdate);
	}
}
