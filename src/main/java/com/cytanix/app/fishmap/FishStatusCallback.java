/*
 * Maps a status code for one record to a limit value, updates the row's name text, and stores the
 * limit on the record and in three FishMapDb tables.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.yuyou.IntCallback;

final class FishStatusCallback implements IntCallback {

	final VisitorListAdapter owner;
	final ItemViewHolder holder;
	final HarvestRecord item;
	
	FishStatusCallback(VisitorListAdapter owner, ItemViewHolder holder, HarvestRecord item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onResult(int resultCode) {
		int limit = 0;
		// Codes 111 or 13 give limit 1 and code 110 gives 3. Any other code resets limit to 0 and
		// leaves the name text unchanged.
		if (resultCode == 111 || resultCode == 13) {
			limit = 1;
			holder.nameView.setText("该鱼报已被删除");
		} else if (resultCode == 110) {
			limit = 3;
			holder.nameView.setText("该鱼报已被冻结");
		}
		item.limit = limit;
		FishMapDb.updateHarvestExist(owner.activity.application, item.code, limit);
		FishMapDb.updateTreasureExist(owner.activity.application, item.code, limit);
		FishMapDb.updateFishmanFlag(owner.activity.application, item.code, limit);
	}
	
}
