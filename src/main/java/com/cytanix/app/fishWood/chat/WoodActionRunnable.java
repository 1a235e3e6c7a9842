package com.cytanix.app.fishWood.chat;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.yuyou.VoidCallback;

/**
 * When the callback completes, calls useItem with action code 5 and passes the stored type as the
 * index.
 */
final class WoodActionRunnable implements VoidCallback {
	
	final WoodFishNotifyItem owner;
	final AbstractEasyMap dialog;
	final int type;
	
	WoodActionRunnable(WoodFishNotifyItem owner, AbstractEasyMap dialog, int type) {
		this.owner = owner;
		this.dialog = dialog;
		this.type = type;
	}
	
	@Override
    public void onComplete() {
	    owner.useItem(5, dialog, type);
    }

}
