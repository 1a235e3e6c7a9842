/*
 * Follow-up step for GroupSectionLoader, matching GroupLoadCallback. It counts the loader's ids
 * with StringHelper.countMatching using 4 and starts the caller's callback only on a zero count.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

/** 分区版的异步 */
final class GroupSectionLoadCallback implements ControlAction {

	final GroupSectionLoader loader;
	
	GroupSectionLoadCallback(GroupSectionLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void execute() {
		int count = new StringHelper(loader.context).countMatching(loader.ids, 4);
		if (count == 0 && loader.callback != null) {
			loader.callback.start();
		}
	}

}
