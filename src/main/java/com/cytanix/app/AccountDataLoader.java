/*
 * Network callback whose request step builds a ResourceSync on the activity's application and
 * returns what syncNations gives back; onResult ignores the reply.
 */
package com.cytanix.app;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class AccountDataLoader implements NetCallback {
	
	final MainBaseActivity activity;
	
	AccountDataLoader(MainBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		return new ResourceSync(activity.application).syncNations();
	}

	@Override
	public final void onResult(int action, Object response) {
	}
}
