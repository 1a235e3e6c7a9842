/*
 * Re-runs the recommendation query whenever the observed content changes; the activity also calls
 * onChange directly in onStart for the first load.
 */
package com.cytanix.app.yuqun.list;

import android.database.ContentObserver;
import android.os.Handler;

final class RecommendObserver extends ContentObserver {

	final YuqunRecommendActivity activity;
	
	RecommendObserver(YuqunRecommendActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.adapter.fetcher.start();
	}
	
}
