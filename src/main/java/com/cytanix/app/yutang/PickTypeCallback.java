/*
 * Selection listener that turns the chosen value into the type of an active credit and starts a
 * rob on the stored slot's masked id and index, leaving the other credit fields at their defaults.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.PkSelectListener;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.struct.game.SlotInfo;

final class PickTypeCallback implements PkSelectListener {
	
	final YutangSortActivity activity;
	final SlotInfo slot;
	
	PickTypeCallback(YutangSortActivity activity, SlotInfo slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public final void onPkSelected(int select) {
		Credit credit = new Credit();
		credit.active = true; 
		credit.type = (byte) select;
		activity.robFish(activity.getEndTime(), slot.masked, credit, slot.index);
	}

}
