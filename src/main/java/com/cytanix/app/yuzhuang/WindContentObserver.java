/*
 * Reloads the WindAdapter's data source whenever the observed content changes; the Handler passed
 * in decides which thread runs onChange.
 */
package com.cytanix.app.yuzhuang;

import android.database.ContentObserver;
import android.os.Handler;

final class WindContentObserver extends ContentObserver {

	final YuzhuangWindActivity activity;
	
	WindContentObserver(YuzhuangWindActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		this.activity.adapter.dataSource.reload();
	}

}
