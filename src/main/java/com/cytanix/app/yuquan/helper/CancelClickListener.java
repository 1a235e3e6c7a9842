/*
 * Click handler that sets copyChosen on its CommentDeleteMenuDialog and then dismisses it, so the
 * flag is already set when dismissal runs.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{

	final CommentDeleteMenuDialog dialog;
	
	CancelClickListener(CommentDeleteMenuDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.copyChosen = true;
		dialog.dismiss();
	}

}
