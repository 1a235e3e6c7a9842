/*
 * Outbox source for the home circle: it pairs the home-cycle update broadcast with cycle type 3
 * and barb 0, which OutboxActivity passes to its message request.
 */
package com.cytanix.app.circle.circlerank.outbox;

import android.content.Context;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

public class HomeOutboxModel extends AbsOutboxModel {

	public HomeOutboxModel(Context context) {
		super(context);
	}

	@Override
	protected BroadcastAction getBroadcastAction() {
		return BroadCastConstants.gActionHomeCycleUpdateMsg;
	}

	@Override
	public int getCycleType() {
		return 3;
	}

	@Override
	public int getBarb() {
		return 0;
	}
}
