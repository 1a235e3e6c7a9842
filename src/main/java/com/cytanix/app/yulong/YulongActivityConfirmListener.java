/*
 * Click handler for a prompt dialog button: it calls
 * FishDataAccess.deleteMyFishesByBlong(activity, 2) and then dismisses the dialog, so the dialog
 * stays open until the deletion call returns.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.PromptDialog;

final class YulongActivityConfirmListener implements View.OnClickListener
{
	final YulongActivity activity;
	final PromptDialog dialog;
	
	YulongActivityConfirmListener(YulongActivity activity, PromptDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		FishDataAccess.deleteMyFishesByBlong(activity, 2);
		dialog.dismiss();
	}
}
