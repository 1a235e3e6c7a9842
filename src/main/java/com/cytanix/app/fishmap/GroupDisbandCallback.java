/*
 * Marks a record as belonging to a disbanded group when the status code is 2085, both on the row
 * and in three FishMapDb tables.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.yuyou.IntCallback;

final class GroupDisbandCallback implements IntCallback {
	
	final VisitorListAdapter owner;
	final ItemViewHolder holder;
	final HarvestRecord item;
	
	GroupDisbandCallback(VisitorListAdapter owner, ItemViewHolder holder, HarvestRecord item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onResult(int resultCode) {
		// Other codes change nothing. The limit of 1 set here is what ItemActionClickListener
		// checks before refusing another group throw.
		if (resultCode == 2085) {
			holder.nameView.setText("该群已解散");
			item.limit = 1;
			FishMapDb.updateHarvestExist(owner.activity.application, item.code, 1);
			FishMapDb.updateTreasureExist(owner.activity.application, item.code, 1);
			FishMapDb.updateFishmanFlag(owner.activity.application, item.code, 1);
		}
	}

}
