/*
 * Empties the search field of the region friend screen when its clear button is tapped.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {

	final HaoyouLocalActivity activity;
	
	ClearSearchListener(HaoyouLocalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Setting empty text is an ordinary edit, so any watcher on the field runs just as if the
		// user had deleted the text.
		activity.searchInput.setText("");
	}
	
}
