/*
 * Cancel item of the text long-press menu; it only dismisses the result activity's copy menu
 * dialog.
 */
package com.cytanix.app.shezhi.result;

import android.view.View;

final class DismissMenuClickListener implements View.OnClickListener {
	
	final TextMenuLongClickListener parent;
	
	DismissMenuClickListener(TextMenuLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.copyMenuDlg.dismiss();
	}
	
}
