/*
 * Deletes stored records according to the entry picked in the option popup.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.data.FishDataAccess;

final class VisitorOptionSelectListener implements SelectCallback {
	
	final VisitorOptionClickListener owner;
	
	VisitorOptionSelectListener(VisitorOptionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSelect(int index) {
		// Any index below 3 is passed on to deleteFishingRecords with the pool's tail. Index 3
		// clears the game records and empties the rank list. Larger indices do nothing.
		if (index < 3) {
			FishDataAccess.deleteFishingRecords(owner.activity.application, owner.activity.pool.tail, 0, index);
		} else if (index == 3) {
			FishDataAccess.deleteFishingGameRecords(owner.activity.application, 0L);
			owner.activity.rankAdapter.setData(null);
		}
	}

}
