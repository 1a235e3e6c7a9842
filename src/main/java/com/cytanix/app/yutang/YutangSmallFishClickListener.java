/*
 * Sets the owner's operationType and ownerName from the tag of the chosen dialog button, then
 * starts operation (0, 4).
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.guide.SelectListener;

class YutangSmallFishClickListener implements SelectListener {
	
	final YutangBigFishClickListener owner;
	
	YutangSmallFishClickListener(YutangBigFishClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onSelected(View button) {
		if(((Integer)button.getTag()).intValue() == Dialogs.TYPE_BAD){
			owner.owner.operationType = 0x03;
			owner.owner.ownerName = "小气鱼";
		}else if(((Integer)button.getTag()).intValue() == Dialogs.TYPE_OTHER){
			owner.owner.operationType = 0x04;
			owner.owner.ownerName = "抠门鱼";
		}
		// This runs even when the tag matches neither type, in which case the earlier
		// operationType and ownerName are kept.
		owner.owner.startNetaOperation(0, 4);
	}
	
}
