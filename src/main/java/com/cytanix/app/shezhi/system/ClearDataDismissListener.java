/*
 * Confirm listener for the clear-data prompt in SystemActivtiy; a click only dismisses that
 * activity's clearDataDialog and changes nothing else.
 */
package com.cytanix.app.shezhi.system;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearDataDismissListener implements OnClickListener {

	final SystemActivtiy activity;
	
	ClearDataDismissListener(SystemActivtiy activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.clearDataDialog.dismiss();
	}
}
