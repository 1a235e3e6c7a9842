/*
 * Restarts the category adapter's data manager whenever the observed content changes, so the
 * category list reloads; the handler given to the constructor decides which thread onChange runs
 * on.
 */
package com.cytanix.app.yuyou.detail;

import android.database.ContentObserver;
import android.os.Handler;

final class CategoryContentObserver extends ContentObserver {

	final HaoyouCategoryDetailActivity activity;
	
	CategoryContentObserver(HaoyouCategoryDetailActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

    @Override
    public final void onChange(boolean selfChange) {
		activity.categoryAdapter.dataManager.start();
    }
    
}
