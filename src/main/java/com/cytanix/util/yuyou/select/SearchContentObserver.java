/*
 * On any change to the watched data, asks the fragment's adapter to refresh through its helper,
 * and ignores changes that arrive before an adapter exists.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.os.Handler;

final class SearchContentObserver extends ContentObserver {
	final SearchBaseFragment fragment;
	
	SearchContentObserver(SearchBaseFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (fragment.adapter != null) {
			fragment.adapter.requestRefresh();
		}
	}
}
