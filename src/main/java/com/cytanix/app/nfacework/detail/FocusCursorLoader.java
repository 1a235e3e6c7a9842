/*
 * Passes each cursor delivered by the DataLoadHelper base class to the activity's grid adapter,
 * skipping it while that adapter is still null. The letter, search-start and search-clear hooks
 * are empty, so only loaded data changes the grid.
 */
package com.cytanix.app.nfacework.detail;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class FocusCursorLoader extends DataLoadHelper {

	final SetFocusActivity activity;

	public FocusCursorLoader(SetFocusActivity activity, BaseActivity baseActivity, Uri uri, String baseSelection,  String[] projection, String sortOrder) {
		super(baseActivity, uri, baseSelection, null, sortOrder);
		this.activity = activity;
	}

	@Override
	protected void onCursorLoaded(Cursor cursor) {
		if (null != activity.adapter) {
			activity.adapter.loadFromCursor(cursor);
		}
	}

	@Override
	protected void onLetterChanged(String letter) {
	}
	@Override
	protected void onSearchStarted() {
	}
	@Override
	protected void onSearchCleared() {
	}

}
