/*
 * Tries to name the senders FriendMessageLoader skipped, passing each DetailInfo to
 * setPlayerObjByFriend and then, if content is still blank, to setPlayerObjByPlayer. Any named
 * sender restarts the main load; unnamed ones go to retryIds for RetryChecker.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class UnresolvedResolver implements ControlAction {
	final FriendMessageLoader owner;

	UnresolvedResolver(FriendMessageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		ArrayList<Long> temps = new ArrayList<Long>();
		temps.addAll(owner.unresolvedIds);
		owner.unresolvedIds.clear();
		int quota = 0;
		for (Long tempId : temps) {
			long id = tempId;
			// The check comes before each id, so at most 50 are named per run; ids after the break
			// are dropped here, but quota is then above 0, so the restarted load queues again any
			// that are still unnamed.
			if (quota == 50)
				break;
			DetailInfo detail = owner.context.getOrCreateDetailInfo(id);
			FriendDataHelper.setPlayerObjByFriend(owner.context, id, detail);
			if (StringHelper.isBlank(detail.content)) {
				FriendDataHelper.setPlayerObjByPlayer(owner.context, id, detail);
			}
			if (StringHelper.isBlank(detail.content)) {
				owner.retryIds.add(id);
			} else {
				quota++;
			}
		}
		if (quota > 0) {
			owner.loader.start();
		}
		if (owner.retryIds.size() > 0) {
			if (owner.retryLoader == null) {
				owner.retryLoader = new RunControlHelper(owner.context, new RetryChecker(owner));
			}
			owner.retryLoader.start();
		}
	}
}
