/*
 * Adapts the shared data loader to the region friend screen. Loaded cursors go to the activity's
 * adapter, alphabet bar letters scroll the list, and the clear button is shown or hidden as a
 * search starts or is cleared.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

final class HaoyouLocalLoader extends DataLoadHelper {

	final HaoyouLocalActivity activity;
	
	public HaoyouLocalLoader(HaoyouLocalActivity activity, BaseActivity context, Uri contentUri, String selection, String[] projection, String sortOrder, String columnSearch, QuickAlphabeticBar quickbar, EditText textSearch) {
		super(context, contentUri, selection, null, sortOrder, columnSearch, quickbar, textSearch);
		this.activity = activity;
	}

	@Override
	protected final String buildSelection(String selection, String content) {
		// A non-empty base selection is handled by the parent class. With no selection, the search
		// text is matched against the nickname and strNote columns.
		if (!TextUtils.isEmpty(selection)) {
			return super.buildSelection(selection, content);
		}
		return buildSelectionForColumns("nickname", "strNote", content);
	}

	@Override
	protected final void onSearchCleared() {
		activity.clearButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		activity.adapter.loadItems(cursor);
	}

	@Override
	protected final void onLetterChanged(String letter) {
		activity.hideSoftInput();
		// The list jumps to the first row of the chosen letter, as found by the adapter's
		// positionOf().
		activity.listView.setSelection(activity.adapter.positionOf(letter));
	}

	@Override
	protected final void onSearchStarted() {
		activity.clearButton.setVisibility(View.VISIBLE);
	}

}
