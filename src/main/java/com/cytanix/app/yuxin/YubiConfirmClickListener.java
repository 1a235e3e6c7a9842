/*
 * Final confirm: closes the amount input and this prompt, then starts network job 2 with a
 * FishSendTask given this listener.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class YubiConfirmClickListener implements View.OnClickListener {
	
	final YubiAmountClickListener parent;
	final PromptDialog dialog;
	
	YubiConfirmClickListener(YubiAmountClickListener parent, PromptDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		parent.input.dismiss();
		dialog.dismiss();
		parent.activity.startNet(2, new FishSendTask(this));
	}
	
}
