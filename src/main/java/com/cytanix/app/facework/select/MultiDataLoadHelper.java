/*
 * Links the shared DataLoadHelper to the multi-select fragment. A loaded cursor goes to the
 * fragment's adapter with the activity's multiFlag as mode. A letter change on the alphabet bar
 * jumps the list to the first row with that letter. Starting or clearing a search shows or hides
 * the clear button.
 */
package com.cytanix.app.facework.select;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

final class MultiDataLoadHelper extends DataLoadHelper {

	final FaceworkSelectMultiFragment fragment;
	
	public MultiDataLoadHelper(FaceworkSelectMultiFragment fragment, BaseActivity activity, Uri baseUri, String selection, String[] projection,
			String idColumnName, String nameColumnName, QuickAlphabeticBar alphaBar, EditText searchInput) {
		super(activity, baseUri, selection, projection, idColumnName, nameColumnName, alphaBar, null);
		
		this.fragment = fragment;
	}

	@Override
	protected final void onSearchCleared() {
		fragment.clearButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		// The adapter may not exist yet when a cursor arrives, and in that case the cursor is
		// ignored.
		if (fragment.adapter != null) {
			fragment.adapter.loadCursor(cursor, fragment.activity3.multiFlag);
		}
	}

	@Override
	protected final void onLetterChanged(String letter) {
		// indexOfLetter gives -1 when no shown row has the letter.
		fragment.listView.setSelection(fragment.adapter.indexOfLetter(letter));
	}

	@Override
	protected final void onSearchStarted() {
		fragment.clearButton.setVisibility(View.VISIBLE);
	}
}
