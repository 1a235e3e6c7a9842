/*
 * Feeds data loading results into the SMS invite screen: it toggles the clear button as a search
 * starts or ends and hands each loaded cursor to the adapter.
 */
package com.cytanix.app.yumiao;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

final class SmDataLoader extends DataLoadHelper {
	final YumiaoSmActivity activity;

	public SmDataLoader(YumiaoSmActivity activity, BaseActivity activity2, Uri contentUri, String selectionContent,
			String[] projection, String strContent, String letterColumn, QuickAlphabeticBar dataLoadSideBar,
			EditText dataLoadFilter) {
		// The fourth argument and the side bar argument are passed as null.
		super(activity2, contentUri, selectionContent, null, strContent, letterColumn, null, dataLoadFilter);
		this.activity = activity;
	}

	@Override
	protected final void onSearchStarted() {
		activity.clearButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onSearchCleared() {
		// INVISIBLE keeps the button's layout space, so the layout does not shift.
		activity.clearButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		// The adapter may not exist yet when a cursor arrives; in that case the cursor is not
		// applied.
		if (activity.adapter != null) {
			activity.adapter.loadCursor(cursor);
		}
	}

	@Override
	protected final void onLetterChanged(String character) {
	}
}
