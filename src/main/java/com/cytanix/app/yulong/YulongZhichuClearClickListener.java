/*
 * Clear action of a prompt dialog: it deletes, through the content resolver, every row in the
 * Settle.RecordSettle table whose bClass is greater than 15, then dismisses the dialog.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.provider.tables.Settle;
import com.cytanix.util.widget.utils.PromptDialog;

final class YulongZhichuClearClickListener implements View.OnClickListener
{
	final YulongZhichuActivity activity;
	final PromptDialog dialog;
	
	YulongZhichuClearClickListener(YulongZhichuActivity activity, PromptDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// The threshold is written into the where clause itself, so no selection arguments are
		// passed.
		activity.getContentResolver().delete(Settle.RecordSettle.CONTENT_URI, "bClass> 15 ", null);
		dialog.dismiss();
	}
}
