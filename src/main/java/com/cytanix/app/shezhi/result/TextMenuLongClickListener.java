/*
 * Long-press handler for the result text. If the copy menu is not already showing and the text is
 * non-empty, it wires new cancel, copy and forward listeners into the menu and shows it.
 */
package com.cytanix.app.shezhi.result;

import android.text.TextUtils;
import android.view.View;

final class TextMenuLongClickListener implements View.OnLongClickListener {
	
	final YujingTextResultActivity activity;
	
	TextMenuLongClickListener(YujingTextResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if(!activity.copyMenuDlg.isShowing()) {
			if (!TextUtils.isEmpty(activity.tv_content.getText())) {
				activity.copyMenuDlg.setCancelListener(new DismissMenuClickListener(this));
				activity.copyMenuDlg.setCopyListener(new CopyTextClickListener(this));
				activity.copyMenuDlg.setForwardListener(new SelectReceiversClickListener(this));
				activity.copyMenuDlg.show();
			}
		}
		// Returns false, so the long click is not consumed and other handling on the view may
		// still run.
		return false;
	}
	
	
}
