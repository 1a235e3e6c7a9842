/*
 * Copy item of the text long-press menu: copies the result activity's full content text to the
 * clipboard, then closes the menu dialog reached through the parent listener.
 */
package com.cytanix.app.shezhi.result;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;

final class CopyTextClickListener implements View.OnClickListener {
	
	final TextMenuLongClickListener parent;

	CopyTextClickListener(TextMenuLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		YuquanHelper.copyToClipboard(parent.activity, parent.activity.tv_content.getText().toString());
		parent.activity.copyMenuDlg.dismiss();
	}
	
}
