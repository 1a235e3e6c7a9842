/*
 * Forwards the mode chosen in a SetModeDialog to the activity's updatePod, reaching the activity
 * through the parent click listener's adapter.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.ModeSelectListener2;
import com.cytanix.util.struct.game.Grade;

final class DetailResultListener implements ModeSelectListener2 {
	
	final ItemDetailClickListener parent;
	
	DetailResultListener(ItemDetailClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onModeSelected(Grade item, int mode) {
		// Only assistCount 5 to 8, 14 or 15 passes; any other item drops the choice.
		if ((item.assistCount > 4 && item.assistCount < 9) || (item.assistCount == 14) || (item.assistCount == 15)) {
			this.parent.adapter.activity.updatePod(item, mode);
		}
	}
	
}
