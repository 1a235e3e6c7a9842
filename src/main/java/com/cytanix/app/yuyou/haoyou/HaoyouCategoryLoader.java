/*
 * Loader hook that, each time its query delivers a cursor, asks the category adapter to recount
 * members and rebuild the head thumbnails. The letter and search callbacks do nothing.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class HaoyouCategoryLoader extends DataLoadHelper {

	final HaoyouCategoryActivity activity;

	public HaoyouCategoryLoader(HaoyouCategoryActivity activity, BaseActivity activityIn, Uri baseUri, String searchItem,
			String[] permissionList, String orderby) {
		// Passes null where permissionList would go and keeps orderby.
		super(activityIn, baseUri, searchItem, null, orderby);
		this.activity = activity;
	}

	@Override
	protected final void onLetterChanged(String letter) {
	}

	@Override
	protected final void onSearchStarted() {
	}

	@Override
	protected final void onSearchCleared() {
	}

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		// The delivered cursor is not read; the adapter runs its own per-category queries.
		if (activity.adapter != null) {
			activity.adapter.refreshCounts();
		}
	}
}
