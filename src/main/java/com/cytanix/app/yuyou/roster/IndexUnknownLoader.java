/*
 * Looks up details for ids the grouped index could not name. Ids that now have content start a
 * refresh; ids still blank move to checkIds and start the check loader, which is created on first
 * use.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * 未知游友加载器
 * 
 * <br/>尝试加载未知游友的相关信息
 */
final class IndexUnknownLoader implements ControlAction {
	/** owner*/
	final GroupedFriendIndex owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	IndexUnknownLoader(GroupedFriendIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		// Works on a copy, so unknownIds can be emptied before the loop reads the ids.
		final ArrayList<Long> ids = new ArrayList<Long>();
		ids.addAll(this.owner.unknownIds);
		
		this.owner.unknownIds.clear();
		
		int count = 0;
		for (long id : ids) {
			// The loop stops once 200 ids have resolved; for example, with 250 ids that all
			// resolve, the last 50 are neither counted nor added to checkIds.
			if (count == 200)
				break;
			
			if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(this.owner.context, id).content)) {
				this.owner.checkIds.add(id);
			} else {
				count++;
			}
		}
		
		if (count > 0)
			this.owner.refreshLoader.start();
		if (this.owner.checkIds.size() > 0) {
			if (this.owner.checkLoader == null)
				this.owner.checkLoader = new RunControlHelper(this.owner.context, new IndexCheckLoader(this.owner));
			this.owner.checkLoader.start();
		}
	}
}
