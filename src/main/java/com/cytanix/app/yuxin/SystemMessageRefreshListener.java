/*
 * Click handler that reloads system messages by passing its activity to the static
 * SystemMessageActivity.refreshMessages.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class SystemMessageRefreshListener implements View.OnClickListener {

	final SystemMessageActivity activity;

	SystemMessageRefreshListener(SystemMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SystemMessageActivity.refreshMessages(activity);
	}
	
}
