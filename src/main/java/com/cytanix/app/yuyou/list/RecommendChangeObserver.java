/*
 * Restarts the recommendation adapter's loader on every change notification, so the list reloads
 * whenever the observed data changes; selfChange is ignored.
 */
package com.cytanix.app.yuyou.list;

import android.database.ContentObserver;
import android.os.Handler;

final class RecommendChangeObserver extends ContentObserver {

	final YuyouRecommendActivity activity;
	
	RecommendChangeObserver(YuyouRecommendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.adapter.loader.start();
	}
}
