package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.dialog.PrayDialog;
import com.cytanix.app.fishWood.dialog.SelectListener;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

/**
 * A selection first opens a PrayDialog. useItem runs only after that dialog's callback completes,
 * through WoodCountRunnable.
 */
final class WoodCountDialogListener implements SelectListener {
	
	final WoodFishNotifyItem owner;
	final AbstractEasyMap dialog;
	
	WoodCountDialogListener(WoodFishNotifyItem owner, AbstractEasyMap dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onSelect(int index) {
		new PrayDialog(owner.chatActivity, new WoodCountRunnable(this, index)).show();
	}
	
}
