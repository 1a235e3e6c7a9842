package cn.cytanix.nemo.util.broadcast.factory;

import cn.cytanix.nemo.util.broadcast.AbsBroadTaskRunnable;

/** Hands the broadcast's extras (Bundle) straight to the screen's broadcastCallback. */
public class DefaultBroadBundleTask extends AbsBroadTaskRunnable {

	public DefaultBroadBundleTask(BroadcastAction action) {
		super(action);
	}

	@Override
	public Object handleData() {
		return mBundle;
	}
}
