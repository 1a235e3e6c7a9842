/*
 * Receives DataLoadHelper's callbacks for the hot fragment. When a search starts, the fragment's
 * clear button becomes visible, and when the search is cleared the button becomes invisible again.
 * Each loaded cursor goes straight to the fragment's adapter, which rebuilds all its rows from it.
 * Letter changes are ignored.
 */
package com.cytanix.app.yuliao;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

final class YuliaoHotLoadHelper extends DataLoadHelper {
	
	final YuliaoHotFragment fragment;
	
	public YuliaoHotLoadHelper(YuliaoHotFragment fragment, BaseActivity context, Uri uri, String selection, String[] selectionArgs, String sortFiled, String sortBy, QuickAlphabeticBar alpha, EditText searchInput) {
		super(context, uri, selection, null, null, sortBy, null, searchInput);

		this.fragment = fragment;
	}
	
	@Override
	protected final void onSearchCleared() {
		fragment.clearButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onLetterChanged(String letter) {
		
	}

	@Override
	protected final void onSearchStarted() {
		fragment.clearButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		fragment.adapter.setCursor(cursor);
	}
	
}
