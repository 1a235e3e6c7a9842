package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class MemberSyncCallback implements ControlAction {
	
	final MemberLoader loader;
	
	MemberSyncCallback(MemberLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void execute() {
		// The listener restarts only when removeMatching returns 0.
		int error = new StringHelper(loader.context).removeMatching(loader.pendingCodes, 5);
		if (0 == error) {
			if (loader.listener != null) {
				loader.listener.start();
			}
		}
	}
	
}
