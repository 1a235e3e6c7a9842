/*
 * Handles a tap on the "敬" action of a 香鱼 message. If incense counts were synced, it uses the
 * cache. A usable saved prayer type opens PrayDialog directly, and otherwise the user picks a
 * kind. If nothing has been synced yet, XiangyuDataLoader fetches the counts first.
 */
package com.cytanix.app.fishWood.chat;

import android.view.View;

import com.cytanix.app.fishWood.dialog.PrayDialog;
import com.cytanix.app.fishWood.dialog.SelectDialog;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class XiangyuClickListener implements View.OnClickListener {

	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	XiangyuClickListener(WoodFishChatItem owner, AbstractEasyMap item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.xiangyuLoaded) {
			if (owner.xiangyuCounts == null) {
				owner.activity.toastNow("您没有鱼香，可到流通处购买");
				return;
			}
			
			int prayType = Prefs.getPrayType(owner.activity.application);
			// The saved type must be 1 to 4 and have stock. Its completion path is
			// MuyuPurchaseCallback, which applies with type 5 and this prayer type.
			if (prayType > 0 && prayType < 5 && owner.xiangyuCounts[prayType - 1] > 0) {
				new PrayDialog(owner.activity, new MuyuPurchaseCallback(owner, item, prayType)).show();
			} else {
				new SelectDialog(owner.activity, false, owner.xiangyuCounts, new XiangyuCountPickListener(owner, item)).show();
			}
		} else {
			owner.activity.startNet(1, new XiangyuDataLoader(owner, item));
		}
	}

}
