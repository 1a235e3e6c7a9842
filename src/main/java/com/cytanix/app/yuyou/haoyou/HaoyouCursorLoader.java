/*
 * Loader hook that hands each delivered cursor to the category adapter's bindNames, which reads
 * the names from its first column. The other callbacks do nothing.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class HaoyouCursorLoader extends DataLoadHelper {

	final HaoyouCategoryActivity activity;

	public HaoyouCursorLoader(HaoyouCategoryActivity activity, BaseActivity activityIn, Uri baseUri, String searchItem,
			String[] permissionList, String orderby) {
		// Forwards permissionList and passes null for the sort order.
		super(activityIn, baseUri, searchItem, permissionList, null);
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
		// Skips binding while the activity has no adapter.
		if (activity.adapter != null) {
			activity.adapter.bindNames(cursor);
		}
	}
}
