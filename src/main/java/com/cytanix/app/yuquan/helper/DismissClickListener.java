/*
 * Click handler that only dismisses its CommentDeleteMenuDialog, leaving both choice flags
 * untouched.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{

	final CommentDeleteMenuDialog dialog;
	
	DismissClickListener(CommentDeleteMenuDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
