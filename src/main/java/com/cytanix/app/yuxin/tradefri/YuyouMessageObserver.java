/*
 * Content observer that, on each change it hears of, reloads the message activity's adapter data
 * model, and skips the reload while the adapter is still null.
 */
package com.cytanix.app.yuxin.tradefri;

import android.database.ContentObserver;
import android.os.Handler;

final class YuyouMessageObserver extends ContentObserver {

	final YuyouMessageActivity activity;
	
	YuyouMessageObserver(YuyouMessageActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		if (this.activity.adapter != null) {
			this.activity.adapter.dataModel.refresh();
		}
	}
	
}
