/*
 * On an observed content change, refreshes the member panel's online state if baseMember exists;
 * the Handler passed in sets the thread that onChange runs on.
 */
package com.cytanix.app.yuqun;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 人员变化监听
 * */
final class MemberChangeObserver extends ContentObserver {

	final YuqunBaseActivity activity;

	MemberChangeObserver(YuqunBaseActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (this.activity.baseMember != null) {
			this.activity.baseMember.refreshOnline();
		}
	}

}
