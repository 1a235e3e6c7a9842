/*
 * Runs when the price prompt is confirmed: closes both the input dialog and the prompt, then asks
 * the helper to send the stored count to the friend picked earlier.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class PayFishConfirmListener implements View.OnClickListener {
	
	final PayFishClickListener listener;
	final PromptDialog dialog;
	final int count;
	
	PayFishConfirmListener(PayFishClickListener listener,
			PromptDialog dialog, int count) {
		this.listener = listener;
		this.dialog = dialog;
		this.count = count;
	}
	
	@Override
	public final void onClick(View v) {
		listener.helper.dialog.dismiss();
		dialog.dismiss();
		//送鱼给群员
		listener.helper.sendFishRequest(count);
	}
	
}
