package com.cytanix.app.friendselect;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.util.chat.params.YuxinItemData;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * The recent chats of the message list: single chats with friends, and group chats when the
 * model wants them. Above them the ways to the friend page and, with groups, to the group page.
 * A friend goes to the host as a recent chat, a group as a group.
 */
public class SelectChatFragment extends SelectListFragment {

	private final boolean needGroup;
	private final SelectEvent event;
	private final ArrayList<Boolean> isGroup = new ArrayList<Boolean>();
	private int groupRow = -1;

	public SelectChatFragment(boolean needGroup, SelectEvent event) {
		this.needGroup = needGroup;
		this.event = event;
	}

	@Override
	void load(AppCore app) {
		isGroup.clear();
		long self = app.getAccountCode();
		for (YuxinItemData chat : YuxinListHelper.loadYuxinList(app)) {
			if (chat.sSession == 1) {
				if (chat.mode == 4 || chat.lMessageCode == 0 || chat.lSenderCode == self) {
					continue;
				}
				String name = FriendDataHelper.getPlayerDisplayName(app, chat.lSenderCode);
				if (!StringHelper.isBlank(name)) {
					addItem(chat.lSenderCode, name);
					isGroup.add(false);
				}
			} else if (needGroup) {
				// A group chat is one whose owner is a stored group.
				String name = QuanGroupDao.getGroupName(app, chat.lOwnerCode);
				if (!StringHelper.isBlank(name)) {
					addItem(chat.lOwnerCode, name);
					isGroup.add(true);
				}
			}
		}
		addHeader("选择好友");
		groupRow = -1;
		if (needGroup) {
			groupRow = headerCount;
			addHeader("选择一个群");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < headerCount) {
			if (position == groupRow) {
				event.enterChooseGroup();
			} else {
				event.enterChooseMulti();
			}
			return;
		}
		int index = position - headerCount;
		CytanixMap item = items.get(index);
		if (isGroup.get(index)) {
			event.chooseGroupClicked(item);
		} else {
			event.chooseRecentlyClicked(item);
		}
	}
}
