/*
 * Clear button handler that empties the member search box, so any text watcher on it then sees an
 * empty string.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	
	final YuzaiMiSelectMemberActivity activity;

	ClearTextListener(YuzaiMiSelectMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.searchInput.setText("");
	}
}
