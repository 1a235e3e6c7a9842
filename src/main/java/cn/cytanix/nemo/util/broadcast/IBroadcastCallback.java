package cn.cytanix.nemo.util.broadcast;

import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

/** A screen's hook for a broadcast task's result, on the main thread. */
public interface IBroadcastCallback {
	void broadcastCallback(BroadcastAction action, Object result);
}
