/*
 * Content observer that reloads the fragment's data on every change notification. The handler
 * passed in decides which thread onChange runs on, and selfChange is ignored.
 */
package com.cytanix.app.yuqun.member;

import android.database.ContentObserver;
import android.os.Handler;

final class YuqunMemberBaseObserver extends ContentObserver {

	final YuqunMemberByBaseFragment fragment;
	
	YuqunMemberBaseObserver(YuqunMemberByBaseFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		fragment.reloadData();
	}
	
}
