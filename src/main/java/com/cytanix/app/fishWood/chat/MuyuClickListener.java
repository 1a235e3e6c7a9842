/*
 * Handles a tap on the "敲" action of a 木鱼 message. Once mallet counts have been synced, it decides
 * from the cached counts. Otherwise it starts a network load through MuyuDataLoader, which repeats
 * the same decision after syncing.
 */
package com.cytanix.app.fishWood.chat;

import android.view.View;

import com.cytanix.app.fishWood.dialog.SelectDialog;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class MuyuClickListener implements View.OnClickListener {

	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	MuyuClickListener(WoodFishChatItem owner, AbstractEasyMap item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.woodLoaded) {
			// A null counts array means no mallet of any kind was found, so the user is told to
			// buy one and nothing is submitted.
			if (owner.muyuCounts == null) {
				owner.activity.toastNow("您没有鱼槌，可到流通处购买");
				return;
			}
			
			int muyuFlavor = Prefs.getMalletType(owner.activity.application);
			// If the saved mallet type is 1 to 4 and that slot has stock, it is used without
			// asking. For example, type 2 with counts {0,3,0,0} calls applyFish(4, item, 2);
			// otherwise the picker dialog lets the user choose.
			if (muyuFlavor > 0 && muyuFlavor < 5 && owner.muyuCounts[muyuFlavor - 1] > 0) {
				owner.applyFish(4, item, muyuFlavor);
				return;
			} else {
				new SelectDialog(owner.activity, true, owner.muyuCounts, new MuyuCountPickListener(owner, item)).show();
			}
		} else {
			owner.activity.startNet(1, new MuyuDataLoader(owner, item));
		}
	}

}
