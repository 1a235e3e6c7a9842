package cn.cytanix.nemo.util.broadcast.factory;

import cn.cytanix.nemo.util.broadcast.AbsBroadTaskRunnable;

/** Hands the broadcast Intent straight to the screen's broadcastCallback. */
public class DefaultBroadTask extends AbsBroadTaskRunnable {

	public DefaultBroadTask(BroadcastAction action) {
		super(action);
	}

	@Override
	public Object handleData() {
		return mIntent;
	}
}
