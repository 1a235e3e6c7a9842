/*
 * Follow-up step for GroupListLoader. It counts the loader's ids with StringHelper.countMatching
 * using 4, and starts the caller's callback only when the count is zero.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class GroupLoadCallback implements ControlAction {

	final GroupListLoader loader;
	
	GroupLoadCallback(GroupListLoader loader) {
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
