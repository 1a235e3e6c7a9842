/*
 * Click handler for the summary header row shown when friendCount is positive; it opens the friend
 * pack through the activity.
 */
package com.cytanix.app.yutang;

import android.view.View;

final class ListHeaderClickListener implements View.OnClickListener {
	
	final YutangPackAdapter adapter;
	
	ListHeaderClickListener(YutangPackAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		this.adapter.activity.openFriendPack();
	}
	
}
