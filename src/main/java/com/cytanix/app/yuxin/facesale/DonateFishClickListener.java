/*
 * Confirm-button handler for the begging dialog: it sends the queried balance through the chat
 * activity and then closes the prompt. The cast requires the helper's activity to be a
 * GroupChatsActivity; any other activity throws here.
 */
package com.cytanix.app.yuxin.facesale;

import android.view.View;

import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.widget.utils.PromptDialog;

final class DonateFishClickListener implements View.OnClickListener {
	
	final BalanceQueryCallback callback;
	final long balance;
	final PromptDialog dialog;
	
	DonateFishClickListener(BalanceQueryCallback callback, long balance,
			PromptDialog dialog) {
		this.callback = callback;
		this.balance = balance;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		((GroupChatsActivity) callback.helper.activity).sendNakedFish(balance);
		dialog.dismiss();
	}
	
}
