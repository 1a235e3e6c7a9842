/*
 * Handles a request button tap by remembering the tapped user and using a prompt dialog for the
 * verification message; the confirm listener reads item and dialog from here.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

class VerifyClickListener2 implements View.OnClickListener {

	final NewUserAdapter adapter;
	
	NewUserItem item;
	
	PromptDialog dialog;
	
	VerifyClickListener2(NewUserAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Taps on views without a NewUserItem tag are ignored; each valid tap replaces item, so a
		// confirm goes to the last user tapped.
		if (tag == null || !(tag instanceof NewUserItem)) return;
		item = (NewUserItem) tag;
		
		if (dialog == null) {
			dialog = new PromptDialog(adapter.activity, 3);
			dialog.setTitleText("验证申请");
			dialog.setInputHint("请输入验证信息");
			dialog.setConfirmListener(new VerifyConfirmListener(this));
		} else if (!dialog.isShowing()) {
			dialog.setInputText("");
			dialog.show();
		}
	}

}
