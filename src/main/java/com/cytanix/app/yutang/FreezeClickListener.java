/*
 * Handles the freeze button of YutangFreezeActivity by collecting the checked members from the
 * receiver adapter and passing them to freezeReceivers.
 */
package com.cytanix.app.yutang;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class FreezeClickListener implements View.OnClickListener {
	
	final YutangFreezeActivity activity;

	FreezeClickListener(YutangFreezeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		long currentTimeMillis = System.currentTimeMillis();
		// Clicks are accepted only once clickIntervalMillis has passed. For example, with an
		// interval of 500 and a last click at 1000, a click at 1400 is dropped and one at 1600
		// goes through.
		if ((currentTimeMillis - activity.lastClickTime) > activity.clickIntervalMillis) {
			activity.lastClickTime = currentTimeMillis;
			
			if (!TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
				activity.receiverAdapter.showAll();
			}
			
			ArrayList<Long> selectedMembers = activity.receiverAdapter.getCheckedIds();
			if (selectedMembers.size() == 0) return;
			v.setEnabled(false);
			
			activity.freezeReceivers(selectedMembers);
		}
	}
	
}
