/*
 * Cursor loader for the manager screen. The DataLoadHelper search and letter hooks do nothing
 * here, and each loaded cursor goes to the activity's adminAdapter, which rebuilds the manager
 * grid from it.
 */
package com.cytanix.app.yuqun.detail;

import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.widget.utils.BaseActivity;

final class YuqunMgrLoader extends DataLoadHelper {

	final YuqunMgrActivity mgrActivity;
	
	public YuqunMgrLoader(YuqunMgrActivity mgrActivity, BaseActivity activity, Uri uri, String where, String[] selectionArg, String sortOrder) {
		super(activity, uri, where, selectionArg, sortOrder);
		this.mgrActivity = mgrActivity;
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
		// The cursor is dropped if adminAdapter has not been created yet.
		if (null == mgrActivity.adminAdapter) {
			return;
		}
		
		mgrActivity.adminAdapter.loadMembers(cursor);
	}

}
