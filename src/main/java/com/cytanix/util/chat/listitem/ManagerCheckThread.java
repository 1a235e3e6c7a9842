/*
 * Runs once per name card layout, in the background, to decide whether the current user may invite
 * others into the chat's group. It acts only for sessions 2 and 27 and writes its answer into the
 * layout's isManager flag. createView reads that flag to decide whether to show the invite button,
 * so rows drawn before the thread finishes see false.
 */
package com.cytanix.util.chat.listitem;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.groupchat.GroupInfo;

import java.util.ArrayList;

final class ManagerCheckThread extends Thread {
	final NameCardChatLayout layout;
	final ChatListHost host;
	final ChatItemHost owner;
	ManagerCheckThread(NameCardChatLayout nameCardChatLayout, ChatListHost chatLayout, ChatItemHost callback) {
		this.layout = nameCardChatLayout;
		this.host = chatLayout;
		this.owner = callback;
	}

	@Override
	public void run() {
		ArrayList<Long> managerLists;
		long creator;
		long nowTime = System.currentTimeMillis();

		if (host.getChatParams().sSession == 2
				|| host.getChatParams().sSession == 27) {
			GroupInfo groupInfo = owner.getGroupInfo();
			// The creator code comes from the cached group info when present, otherwise from the
			// database by group code.
			creator = groupInfo != null ? groupInfo.key : QuanGroupDao.getGroupCreator(owner.getHostActivity(), host.getChatParams().lGroup);
			String creatorCost = "namecard query createre:" + (System.currentTimeMillis() - nowTime);
			nowTime = System.currentTimeMillis();
			
			// The creator counts as a manager, so the admin list lookup is skipped.
			if (owner.getAppCore().getMyCode() == creator) {
				layout.isManager = true;
			}
			if (!layout.isManager) {
				managerLists = QuanGroupDao.getAdminMemberCodes(owner.getHostActivity(), host.getChatParams().lGroup);
				String managersCost = "namecard query managers:" + (System.currentTimeMillis() - nowTime);
				nowTime = System.currentTimeMillis();
				// A null or empty admin list leaves the flag as it was, which is false here.
				if (managerLists != null && !managerLists.isEmpty()) {
					layout.isManager = managerLists.contains(owner.getAppCore().getMyCode());
				}
				String containsCost = "namecard contains:" + (System.currentTimeMillis() - nowTime);
				nowTime = System.currentTimeMillis();
			}
		}
		String allCost = "namecard all:" + (System.currentTimeMillis() - nowTime);
	}
}
