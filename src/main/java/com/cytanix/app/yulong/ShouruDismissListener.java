/*
 * Closes the prompt dialog on YulongShouruActivity, first saving prompt state 1 through
 * FishDataAccess so the state is recorded before the dialog goes away.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.PromptDialog;

final class ShouruDismissListener implements View.OnClickListener {
	
	final YulongShouruActivity activity;
	
	final PromptDialog dialog;
	
	ShouruDismissListener(YulongShouruActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		FishDataAccess.setPromptState(activity, 1);
		dialog.dismiss();
	}

}
