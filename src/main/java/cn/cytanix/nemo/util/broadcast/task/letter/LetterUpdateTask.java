package cn.cytanix.nemo.util.broadcast.task.letter;

import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;

/** A letter update: the extras (letter_msg, isAck, isDlgDel, ...) go through the screen's handle method. */
public class LetterUpdateTask extends DefaultMethodBundleTask {

	public LetterUpdateTask(BroadcastAction action) {
		super(action);
	}
}
