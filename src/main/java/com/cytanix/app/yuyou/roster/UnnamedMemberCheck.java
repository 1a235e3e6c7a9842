/*
 * Second pass for members without a name: drains unnamedIds into a copy, moves ids whose player
 * detail is still blank into pendingIds, reloads the list when any name was found, and starts
 * UnnamedLoadCallback for the pending ids.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class UnnamedMemberCheck implements ControlAction {
	
	final MemberListLoader2 context;
	
	UnnamedMemberCheck(MemberListLoader2 context) {
		super();
		this.context = context;
	}
	
	@Override
	public void execute() {
		ArrayList<Long> unknownIds = new ArrayList<Long>();
		unknownIds.addAll(context.unnamedIds);
		context.unnamedIds.clear();
		int handle = 0;
		String info;
		for (long id : unknownIds) {
			// Counting stops at 200 found names; ids after that are dropped, since unnamedIds was
			// cleared beforehand.
			if (handle == 200)
				break;
			info = FriendDataHelper.getPlayerDetail(context.host, id).content;
			if (StringHelper.isBlank(info)) {
				context.pendingIds.add(id);
			} else {
				handle ++;
			}
		}
		if (handle > 0 && context.loadTask != null)
			context.loadTask.start();
		
		if (context.pendingIds.size() > 0) {
			// The task is kept in the loader's refreshTask, so release() stops it; it is created
			// once and reused.
			if (context.refreshTask == null)
				context.refreshTask = new RunControlHelper(context.host, new UnnamedLoadCallback(context));
			context.refreshTask.start();
		}
	}
}
