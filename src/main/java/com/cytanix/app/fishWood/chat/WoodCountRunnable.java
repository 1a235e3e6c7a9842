package com.cytanix.app.fishWood.chat;

import com.cytanix.util.yuyou.VoidCallback;

/**
 * Deferred step of WoodCountDialogListener: calls useItem with action 5 and the index chosen
 * earlier.
 */
final class WoodCountRunnable implements VoidCallback {
	
	final int position;
	final WoodCountDialogListener parent;
	
	WoodCountRunnable(WoodCountDialogListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
    public void onComplete() {
	    parent.owner.useItem(5, parent.dialog, position);
    }

}
