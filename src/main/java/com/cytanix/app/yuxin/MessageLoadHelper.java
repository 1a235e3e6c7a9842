/*
 * Loader glue for the message screen: the base helper queries with the given uri, selection and
 * sort order, and each loaded cursor is pushed into the activity's message adapter.
 */
package com.cytanix.app.yuxin;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class MessageLoadHelper extends DataLoadHelper {
	
	final YuzaiMessageActivity activity;

	public MessageLoadHelper(YuzaiMessageActivity activity, BaseActivity activity2, Uri baseUri, String baseSelection, String[] projection, String sortOrder) {
		super(activity2, baseUri, baseSelection, null, sortOrder);
		
		this.activity = activity;
	}

	@Override
	protected final void onLetterChanged(String beginWithFilter) {

	}

	@Override
	protected final void onSearchStarted() {

	}

	@Override
	protected final void onSearchCleared() {

	}

	@Override
	protected final void onCursorLoaded(Cursor cur) {
		// If the adapter does not exist yet, the loaded cursor is not used.
		if (activity.messageAdapter != null) {
			activity.messageAdapter.fillFromCursor(cur);
		}
	}
}
