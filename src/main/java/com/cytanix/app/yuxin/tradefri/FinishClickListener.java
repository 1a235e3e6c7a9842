/*
 * Click listener that closes the message activity by calling finish on it.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final YugeMessageActivity activity;
	
	FinishClickListener(YugeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
	
}
