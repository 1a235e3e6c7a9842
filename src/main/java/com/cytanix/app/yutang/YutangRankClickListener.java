/*
 * Sets the owner's operationType and ownerName from the tag of the chosen dialog button, then
 * starts operation (0, 4).
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.guide.SelectListener;

class YutangRankClickListener implements SelectListener {

	final YutangFishClickListener owner;
	
	YutangRankClickListener(YutangFishClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onSelected(View button) {
		if(((Integer)button.getTag()).intValue() == Dialogs.TYPE_GOOD){
			owner.owner.operationType = 0x01;
			owner.owner.ownerName = "大方鱼";
		}else if(((Integer)button.getTag()).intValue() == Dialogs.TYPE_NEUTRAL){
			owner.owner.operationType = 0x02;
			owner.owner.ownerName = "豪爽鱼";
		}
		// This runs even when the tag matches neither type, in which case the earlier
		// operationType and ownerName are kept.
		owner.owner.startNetaOperation(0, 4);
	}
	
}
