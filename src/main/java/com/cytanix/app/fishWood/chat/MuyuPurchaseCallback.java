/*
 * When onComplete runs, submits a type-5 apply for the held message using the held count as the
 * kind code.
 */
package com.cytanix.app.fishWood.chat;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.yuyou.VoidCallback;

final class MuyuPurchaseCallback implements VoidCallback {
	
	final WoodFishChatItem owner;
	
	final AbstractEasyMap item;
	
	final int count;
	
	MuyuPurchaseCallback(WoodFishChatItem owner, AbstractEasyMap item, int count) {
		this.owner = owner;
		this.item = item;
		this.count = count;
	}

	@Override
	public void onComplete() {
		owner.applyFish(5, item, count);
	}

}
