/*
 * Once the member name has loaded, puts it into the confirmation dialog, asking whether to make
 * that member owner of this chat room; eCode is ignored.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringCallback;

final class TransferConfirmListener implements StringCallback {
	
	final YubaMgrSelectActivityBySingle activity;
	final PromptDialog dialog;
	
	TransferConfirmListener(YubaMgrSelectActivityBySingle activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onTextLoaded(int eCode, String name) {
		dialog.setScaledContentText("确定任命" + name + "为此聊天室群主吗？");
	}
}
