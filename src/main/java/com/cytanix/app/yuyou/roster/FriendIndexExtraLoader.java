/*
 * Takes the codes FriendIndexList could not name, asks FriendDataHelper for each player's detail,
 * and reloads the list if any code now has a name. Codes that are still blank go to loadedCodes
 * and are passed on to the check callback.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * <p> 逐个查询缺少名称的联系人，仍查不到的交给后续处理 </p>
 *
 */
final class FriendIndexExtraLoader implements ControlAction {

	final FriendIndexList owner;

	FriendIndexExtraLoader(FriendIndexList owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		ArrayList<Long> temp = new ArrayList<Long>();
		temp.addAll(owner.pendingCodes);
		owner.pendingCodes.clear();
		int index = 0;
		for (long code : temp) {
			// Only codes that got a name count toward the cap, so the loop stops after 200
			// resolved codes however many blank ones it has already seen.
			if (index == 200) {
				break;
			}
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(owner.host, code).content)) {
				owner.loadedCodes.add(code);
			} else {
				index++;
			}
		}
		if (index > 0) {
			owner.loader.start();
		}
		if (owner.loadedCodes.size() > 0) {
			if (null == owner.checkLoader) {
				owner.checkLoader = new RunControlHelper(owner.host, new FriendIndexCheckCallback(owner));
			}
			owner.checkLoader.start();
		}
	}
}
