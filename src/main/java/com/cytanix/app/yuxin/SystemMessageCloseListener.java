/*
 * Click handler that finishes the system message activity. It holds no other state.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class SystemMessageCloseListener implements View.OnClickListener {
	
	final SystemMessageActivity activity;

	SystemMessageCloseListener(SystemMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
