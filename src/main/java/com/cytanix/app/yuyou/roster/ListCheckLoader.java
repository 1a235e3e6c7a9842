/*
 * Runs through the flat list's check loader: it passes checkIds and the value 4 to
 * StringHelper.removeMatching and starts the refresh loader when that call returns 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 待检查游友加载器
 * 
 * <br/>处理仍无名称的游友，成功后刷新列表
 */
final class ListCheckLoader implements ControlAction {
	/** owner*/
	final FriendList owner;
	
	/**
	 * constructor
	 * 
	 * @param owner 拥有者
	 */
	ListCheckLoader(FriendList owner) {
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		if (new StringHelper(this.owner.context).removeMatching(this.owner.checkIds, 4) == 0)
			this.owner.refreshLoader.start();
	}

}
