package com.cytanix.app.fishWood.chat;

import com.cytanix.util.yuyou.VoidCallback;

/**
 * When onComplete runs, reaches the chat item and message through the pick listener that created
 * it and submits a type-5 apply with the picked code.
 */
final class XiangyuPurchaseCallback implements VoidCallback {
	
	final XiangyuCountPickListener owner;
	
	final int count;
	
	XiangyuPurchaseCallback(XiangyuCountPickListener owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void onComplete() {
		owner.owner.applyFish(5, owner.item, count);
	}

}
