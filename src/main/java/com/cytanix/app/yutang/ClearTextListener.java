/*
 * Click handler that empties the freeze activity's search field by setting its text to an empty
 * string.
 */
package com.cytanix.app.yutang;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	
	final YutangFreezeActivity activity;
	
	ClearTextListener(YutangFreezeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
	
}
