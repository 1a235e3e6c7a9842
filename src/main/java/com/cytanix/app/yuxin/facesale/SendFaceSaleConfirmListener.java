/*
 * Confirm handler for the custom-fish price prompt built by sendCustomFish. It closes the input
 * dialog and the prompt, then runs a FaceSaleTask with the single prepared message.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.widget.utils.PromptDialog;

final class SendFaceSaleConfirmListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	final PromptDialog dialog;
	final FaceSaleMessage message;
	
	SendFaceSaleConfirmListener(FaceSaleHelper helper, PromptDialog dialog,
			FaceSaleMessage message) {
		this.helper = helper;
		this.dialog = dialog;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		helper.dialog.dismiss();
		dialog.dismiss();
		FaceSaleTask faceSaleTask = new FaceSaleTask(helper.account);
		faceSaleTask.execute(new FaceSaleMessage[] { message });
	}
	
}
