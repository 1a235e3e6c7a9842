/*
 * Content observer that refreshes the friend adapter when notified. Notifications that arrive
 * before the adapter exists are ignored.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.os.Handler;

final class SearchFriendObserver extends ContentObserver {
	
	final SearchFriendFragment fragment;

	SearchFriendObserver(SearchFriendFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (fragment.adapter != null) {
			fragment.adapter.refresh();
		}
	}
	
}
