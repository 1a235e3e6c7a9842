package cn.cytanix.nemo.util.broadcast.task.yubang;

import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;

/** A circle update: the extras (rank_broadcast, rank_msg, ...) go through the screen's handle method. */
public class CycleUpdateTask extends DefaultMethodBundleTask {

	public CycleUpdateTask(BroadcastAction action) {
		super(action);
	}
}
