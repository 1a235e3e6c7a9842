/*
 * Network callback whose request runs EntitySync.syncAssortments(0) for the activity's application
 * and returns its result; onResult ignores the reply.
 */
package com.cytanix.app;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.NetCallback;

final class SettingsDataLoader implements NetCallback {
	
	final MainBaseActivity activity;
	
	SettingsDataLoader(MainBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		return new EntitySync(activity.application).syncAssortments(0);
	}

	@Override
	public final void onResult(int action, Object response) {
	}
}
