/*
 * Click handler that sets deleteChosen on its CommentDeleteMenuDialog and then dismisses that
 * dialog.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

final class OkClickListener implements View.OnClickListener{

	final CommentDeleteMenuDialog dialog;
	
	OkClickListener(CommentDeleteMenuDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.deleteChosen = true;
		dialog.dismiss();
	}

}
