/*
 * Content observer that reacts to every change notification delivered through the given handler by
 * refreshing the activity's select helper, if one exists.
 */
package com.cytanix.app.fishWood;

import android.database.ContentObserver;
import android.os.Handler;

final class WoodFishDataObserver extends ContentObserver {
	
	final WoodFishActivity activity;
	
	WoodFishDataObserver(WoodFishActivity act, Handler handler) {
		super(handler);
		this.activity = act;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (activity.selectHelper != null) {
			activity.selectHelper.refresh();
		}
	}
}
