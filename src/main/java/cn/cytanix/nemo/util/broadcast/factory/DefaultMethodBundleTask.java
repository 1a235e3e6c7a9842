package cn.cytanix.nemo.util.broadcast.factory;

import cn.cytanix.nemo.util.broadcast.AbsBroadTaskRunnable;

/**
 * Passes the broadcast's extras (Bundle) to the screen's broadcastHandleMethod on the task's thread, then its answer to
 * broadcastCallback on the main thread.
 */
public class DefaultMethodBundleTask extends AbsBroadTaskRunnable {

	public DefaultMethodBundleTask(BroadcastAction action) {
		super(action);
	}

	@Override
	public Object handleData() {
		return handlerMethod(mBundle);
	}
}
