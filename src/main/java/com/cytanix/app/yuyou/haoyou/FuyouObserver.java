/*
 * Re-runs the friend query on every observed content change, delivered on the handler given to the
 * constructor; selfChange is ignored.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 
 * 监听联系人信息的变化
 *
 */
final class FuyouObserver extends ContentObserver {

	final FuyouActivity activity;
	
	FuyouObserver(FuyouActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.adapter.refresh();
	}

}
