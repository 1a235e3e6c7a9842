/*
 * Reloads the select list by starting the adapter's contact loader whenever observed content
 * changes; selfChange is ignored, and the handler goes to ContentObserver for delivery.
 */
package com.cytanix.app.yuyou.list;

import android.database.ContentObserver;
import android.os.Handler;

class RecommendContentObserver extends ContentObserver {

	final YuyouSelectRecommendActivity activity;
	
	RecommendContentObserver(YuyouSelectRecommendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		SelectRecommendAdapter adapter = activity.adapter;
		adapter.contactLoader.start();
	}

}
