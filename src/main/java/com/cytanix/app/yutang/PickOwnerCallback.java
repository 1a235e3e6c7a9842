/*
 * Selection listener that builds a passive credit (active = false) from the chosen channel and the
 * signed-in account's player-show record, then starts a rob on the stored slot's masked id and
 * index.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.PkSelectListener;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.yuyou.YuyouTimedRecord;

final class PickOwnerCallback implements PkSelectListener {
	
	final YutangSortActivity activity;
	final SlotInfo slot;
	
	PickOwnerCallback(YutangSortActivity activity, SlotInfo slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public final void onPkSelected(int select) {
		Credit credit = new Credit();
		credit.active = false; 
		// The selection is narrowed to a byte, so values outside byte range wrap; for example, 200
		// becomes -56.
		credit.channel = (byte) select;
		// Looks up the record for the signed-in account code; its code, time and type fill the
		// credit's amount, expireTime and type.
		YuyouTimedRecord timedRecord = FriendDataHelper.getPlayerShowByNest(activity.application, activity.application.getAccountCode());
		credit.amount = timedRecord.code;
		credit.expireTime = timedRecord.time;
		credit.type = timedRecord.type;
		activity.robFish(activity.getEndTime(), slot.masked, credit, slot.index);
	}

}
