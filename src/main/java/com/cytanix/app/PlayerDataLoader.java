/*
 * Network callback whose request loads records through FriendApi on the activity's application
 * with arguments 0 and false; onResult does nothing with the reply.
 */
package com.cytanix.app;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class PlayerDataLoader implements NetCallback {
	
	final MainBaseActivity activity;
	
	PlayerDataLoader(MainBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		return new FriendApi(activity.application).loadRecords(0, false);
	}

	@Override
	public final void onResult(int action, Object response) {
	}
}
