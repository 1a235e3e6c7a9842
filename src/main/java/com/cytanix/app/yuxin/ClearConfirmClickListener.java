/*
 * Handles the confirm tap of the clear prompt: it closes the dialog, sends message 1 to the menu's
 * LoadingHandler2 to show loading, then starts a ClearOldChatsThread.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ClearConfirmClickListener implements View.OnClickListener {
	final YuxinSimpleMenuPopup menu;
	final PromptDialog dialog;
	
	ClearConfirmClickListener(YuxinSimpleMenuPopup menu, PromptDialog dialog) {
		this.menu = menu;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View src) {
		dialog.dismiss();
		menu.handler.sendEmptyMessage(1);
		new ClearOldChatsThread(this).start();
	}
}
