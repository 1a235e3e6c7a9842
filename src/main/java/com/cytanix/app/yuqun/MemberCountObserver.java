/*
 * Content observer that asks the detail activity's member manager to refresh on every change,
 * delivered on the handler passed in.
 */
package com.cytanix.app.yuqun;

import android.database.ContentObserver;
import android.os.Handler;

final class MemberCountObserver extends ContentObserver {

	final YuqunDetailInfoBaseActivity activity;
	
	MemberCountObserver(YuqunDetailInfoBaseActivity context, Handler handler) {
		super(handler);
		this.activity = context;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		activity.memberManager.refresh();
	}
}
