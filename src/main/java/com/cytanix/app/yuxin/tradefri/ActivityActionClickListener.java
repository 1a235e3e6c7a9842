/*
 * Click listener that opens the message activity's clear-messages dialog through the static
 * showClearDialog helper.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

final class ActivityActionClickListener implements View.OnClickListener {

	final YugeMessageActivity activity;
	
	ActivityActionClickListener(YugeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YugeMessageActivity.showClearDialog(this.activity);
	}
	
}
