package cn.cytanix.nemo.util.broadcast;

import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

/** A screen's hook that turns a broadcast's data into a result, on the task's thread. */
public interface IBroadcastMethod {
	Object broadcastHandleMethod(BroadcastAction action, Object data);
}
