/*
 * Links DataLoadHelper to the single-select fragment. A loaded cursor hides the loading indicator,
 * fills the adapter with the activity's singleFlag as mode, then calls hintNoContent(true).
 * Alphabet-bar letters scroll the list to the first matching row. Search start and clear do
 * nothing here.
 */
package com.cytanix.app.facework.select;

import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

final class SingleDataLoadHelper extends DataLoadHelper {

	final FaceworkSelectSingleFragment fragment;
	
	public SingleDataLoadHelper(FaceworkSelectSingleFragment fragment, BaseActivity activity, Uri baseUri, String selection, String[] projection,
			String idColumnName, String nameColumnName, QuickAlphabeticBar alphaBar, EditText searchInput) {
		super(activity, baseUri, selection, projection, idColumnName, nameColumnName, alphaBar, null);
		
		this.fragment = fragment;
	}

	@Override
	protected final void onSearchCleared() { }

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		// Loading is hidden even when no adapter exists yet, so the indicator never stays up after
		// a load.
		fragment.activity4.hideLoading();
		if (fragment.adapter != null) {
			fragment.adapter.loadCursor(cursor, fragment.activity4.singleFlag);
		}
		fragment.hintNoContent(true);
	}

	@Override
	protected final void onLetterChanged(String letter) {
		// indexOfLetter gives -1 when no shown row has the letter.
		fragment.listView.setSelection(fragment.adapter.indexOfLetter(letter));
	}

	@Override
	protected final void onSearchStarted() {
		
	}
}
