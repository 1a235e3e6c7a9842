package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * Confirm handler for the prompt built in ActionClickListener2. It sends the item's code,
 * relatedCode and location, then dismisses that dialog.
 */
class ConfirmSendClickListener implements View.OnClickListener {

	final ActionClickListener2 actionListener;
	final PromptDialog dialog;
	
	ConfirmSendClickListener(ActionClickListener2 actionListener,PromptDialog dialog){
		this.actionListener = actionListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		actionListener.fragment.host.showFirework( 
				actionListener.item.listState.code, 
				actionListener.item.listState.relatedCode, 
				actionListener.item.listState.location);
		dialog.dismiss();
	}
}
