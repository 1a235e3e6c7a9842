package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.os.Handler;

final class MultiContentObserver extends ContentObserver {
	final SearchBaseMultiFragment fragment;
	
	MultiContentObserver(SearchBaseMultiFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
	    // The selection count is redrawn first, even when there is no adapter, and the list
	    // refresh follows.
	    SearchBaseMultiFragment.refreshConfirmText(fragment);
		if (fragment.adapter != null) {
			fragment.adapter.reload();
		}
	}
}
