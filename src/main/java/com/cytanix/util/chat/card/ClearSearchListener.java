/*
 * Empties the search field on tap; the text watcher then resets the list and hides this clear
 * button.
 */
package com.cytanix.util.chat.card;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {
	
	final ChatNameCardSelectActivity activity;
	
	ClearSearchListener(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.searchInput.setText("");
	}
	
}
