/*
 * Stores a status code directly as the record's limit, without the mapping that FishStatusCallback
 * applies to codes.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.yuyou.IntCallback;

final class StatusSetter implements IntCallback {

	final VisitorListAdapter owner;
	final HarvestRecord item;
	
	StatusSetter(VisitorListAdapter owner, HarvestRecord item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onResult(int resultCode) {
		item.limit = resultCode;
	}

}
