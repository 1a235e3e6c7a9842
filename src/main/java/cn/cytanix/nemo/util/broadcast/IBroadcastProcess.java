package cn.cytanix.nemo.util.broadcast;

import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

/** A screen's hook for a task's onPostProcess, on the task's thread. */
public interface IBroadcastProcess {
	void broadcastProcess(BroadcastAction action, Object result);
}
