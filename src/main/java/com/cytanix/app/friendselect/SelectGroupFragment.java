package com.cytanix.app.friendselect;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.RoomSelector;

/**
 * The user's groups from the QuanChats group table, less the group types the host filters out
 * (getGroupRemoveFilter). A group goes to the host with its code (48), name (256), member count
 * (706) and type (713).
 */
public class SelectGroupFragment extends SelectListFragment implements VoidCallback {

	private final SelectEvent event;
	private RoomSelector rooms;

	public SelectGroupFragment(SelectEvent event) {
		this.event = event;
	}

	@Override
	void load(AppCore app) {
		if (rooms == null) {
			rooms = new RoomSelector(app, StringHelper.buildTokenQuery(), this);
			rooms.refresh();
			return;
		}
		int[] removed = event.getGroupRemoveFilter();
		for (GroupItem group : rooms.getVisible()) {
			boolean skip = false;
			for (int i = 0; removed != null && i < removed.length; i++) {
				skip |= removed[i] == group.kind;
			}
			if (!skip) {
				addItem(group.id, group.name);
				CytanixMap item = items.get(items.size() - 1);
				item.put(706, (long) QuanGroupDao.getGroupNum(app, group.id));
				item.put(713, (long) group.kind);
			}
		}
	}

	/** The group table has been read. */
	@Override
	public void onComplete() {
		if (isAdded()) {
			reload();
		}
	}

	@Override
	public void onDestroy() {
		if (rooms != null) {
			rooms.release();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		event.chooseGroupClicked(items.get(position - headerCount));
	}
}
