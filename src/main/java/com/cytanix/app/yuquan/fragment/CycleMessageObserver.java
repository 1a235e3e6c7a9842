package com.cytanix.app.yuquan.fragment;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the cycle messages; any change refreshes the unread-message notice of the fragment.
 */
final class CycleMessageObserver extends ContentObserver {

	final YuquanFragment fragment;

	CycleMessageObserver(YuquanFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		fragment.refreshMsgNotice();
	}
}
