package com.cytanix.app.circle.circlerank.outbox;

import android.content.Context;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

/**
 * Sends cycle type 2 and barb 0 in the request, and listens on the work cycle update action.
 */
public class WorkOutboxModel extends AbsOutboxModel {

	public WorkOutboxModel(Context context) {
		super(context);
	}

	@Override
	protected BroadcastAction getBroadcastAction() {
		return BroadCastConstants.gActionWorkCycleUpdateMsg;
	}

	@Override
	public int getCycleType() {
		return 2;
	}

	@Override
	public int getBarb() {
		return 0;
	}
}
