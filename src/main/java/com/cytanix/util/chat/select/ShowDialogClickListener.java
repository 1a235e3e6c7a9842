package com.cytanix.util.chat.select;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

	final SelectReceiversActivity activity;
	
	ShowDialogClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.selectionDialog != null && activity.selectionDialog.isShowing()) {	// dismiss old one if newly called
			activity.selectionDialog.dismiss();
		}
		
		activity.selectionDialog = activity.createDialog();									// and create a new one
		activity.selectionDialog.setOnDismissListener(activity.dismissListener); 
		activity.selectionDialog.show();													// finally show it
	}

}
