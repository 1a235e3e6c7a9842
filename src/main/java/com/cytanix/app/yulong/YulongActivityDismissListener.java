/*
 * Click handler that does the same as the confirm listener: it calls
 * FishDataAccess.deleteMyFishesByBlong(activity, 2) and then dismisses the given prompt dialog.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.PromptDialog;

final class YulongActivityDismissListener implements View.OnClickListener
{
	final YulongActivity activity;
	final PromptDialog dialog;
	
	YulongActivityDismissListener(YulongActivity activity, PromptDialog dialog)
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
