/*
 * Cursor loader for the student screen, the counterpart of YuqunMgrLoader. The search and letter
 * hooks are empty, and each loaded cursor is handed to the activity's memberAdapter through
 * loadCursor.
 */
package com.cytanix.app.yuqun.detail;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class YuqunStudentLoader extends DataLoadHelper {

	final YuqunStudentActivity studentActivity;

	public YuqunStudentLoader(YuqunStudentActivity studentActivity, BaseActivity activity, Uri uri, String where, String[] selectionArg,
			String sortOrder) {
		super(activity, uri, where, null, sortOrder);
		this.studentActivity = studentActivity;
	}

	@Override
	protected void onSearchStarted() {

	}

	@Override
	protected void onSearchCleared() {

	}

	@Override
	protected void onLetterChanged(String newLetter) {

	}

	@Override
	protected void onCursorLoaded(Cursor cursor) {
		// Returns early while memberAdapter is still null, dropping that cursor.
		if (null == studentActivity.memberAdapter) {
			return;
		}

		studentActivity.memberAdapter.loadCursor(cursor);
	}
}
