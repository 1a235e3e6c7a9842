package cn.cytanix.nemo.util.broadcast.task.yuyou;

import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultBroadBundleTask;

/** A friend's name or head changed: the extras go to the screen's callback. */
public class YuYouUpdateNameTask extends DefaultBroadBundleTask {

	public YuYouUpdateNameTask(BroadcastAction action) {
		super(action);
	}
}
