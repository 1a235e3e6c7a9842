/*
 * Links DataLoadHelper's cursor loading to the member screen. Loaded rows go into the activity's
 * memberAdapter. Picking an index letter scrolls the list to the first visible member with that
 * letter. The search start and clear hooks do nothing.
 */
package com.cytanix.app.yuzai.group;

import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.cytanix.util.utils.DataLoadHelper;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseActivity;

final class MemberLoadHelper extends DataLoadHelper {
	
	final YuzaiMiSelectMemberActivity activity;

	public MemberLoadHelper(YuzaiMiSelectMemberActivity activity, BaseActivity baseActivity, Uri uri, String baseSelection, String[] projection, String sortOrder, String nameColumnName, QuickAlphabeticBar alphabeticBar, EditText searchInput) {
		super(baseActivity, uri, baseSelection, null, sortOrder, nameColumnName, alphabeticBar, null);
		this.activity = activity;
	}
	
	@Override
	protected final void onLetterChanged(String letter) {
		if (this.activity.memberAdapter != null) {
			this.activity.memberList.setSelection(this.activity.memberAdapter.indexOfLetter(letter));
		}
	}

	@Override
	protected final void onCursorLoaded(Cursor cursor) {
		// With no adapter the cursor is dropped, so the adapter must be set before loading
		// finishes.
		if (this.activity.memberAdapter == null) {
			return;
		}
		
		// moveToFirst is needed because loadMembers reads the current row before moving on. An
		// empty result clears the list, shows a toast and sets result 808 without finishing.
		if (cursor == null || !cursor.moveToFirst()) {
			this.activity.memberAdapter.clearAll();
			this.activity.toast("未找到领养了谜崽的群成员");
			this.activity.setResult(808);
			return;
		}
		
		this.activity.memberAdapter.loadMembers(cursor);
	}

	@Override
	protected final void onSearchStarted() {
		
	}

	@Override
	protected final void onSearchCleared() {

	}
}
