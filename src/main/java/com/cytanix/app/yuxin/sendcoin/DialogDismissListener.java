/*
 * Click listener that dismisses the CountInputDialog it was created with; that dialog uses it for
 * its cancel button.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	
	final CountInputDialog dialog;
	
	DialogDismissListener(CountInputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
