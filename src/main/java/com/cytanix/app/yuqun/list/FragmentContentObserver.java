/*
 * Restarts the group-list adapter's helper whenever the observed content changes, so the list is
 * read again; the callback runs on the handler passed in.
 */
package com.cytanix.app.yuqun.list;

import android.database.ContentObserver;
import android.os.Handler;

final class FragmentContentObserver extends ContentObserver {

	final YushengBaseFragment fragment;
	
	FragmentContentObserver(YushengBaseFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		this.fragment.adapter.helper.start();
	}

}
