/*
 * Loads favorites from the given content URI and, once loaded, toggles the activity's empty view;
 * a cursor with rows is handed to the activity's fragment.
 */
package com.cytanix.app.yuquan;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.DataLoadHelper;

final class FavoritesDataLoadHelper extends DataLoadHelper {
	
	final FavoritesActivity activity;

	public FavoritesDataLoadHelper(FavoritesActivity activity, CytanixActivity context, Uri uri
			, String selection, String[] args, String sortOrder) {
		super(context, uri, selection, null, sortOrder);
		this.activity = activity;
	}
	
	@Override
	protected void onDataLoaded(Cursor cursor) {
		// A null or zero-row cursor only shows the empty view and is not passed to the fragment.
		if (cursor == null || cursor.getCount() == 0) {
			activity.showEmptyView(true);
		} else {
			activity.showEmptyView(false);
			activity.fragment.setCursor(cursor);
		}
	}
}
