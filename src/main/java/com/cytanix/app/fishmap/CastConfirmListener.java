/*
 * Confirm handler for the repeat-cast prompt: it closes the prompt, then hands the same cast
 * record back to the main activity's selection flow.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 投放确认监听器
 */
final class CastConfirmListener implements View.OnClickListener {
	
	final PromptDialog dialog;
	final FishMapCastTask owner;
	
	CastConfirmListener(FishMapCastTask owner,PromptDialog dialog) {
		super();
		
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.onEntitySelected(owner.castInfo);
	}
	
}
