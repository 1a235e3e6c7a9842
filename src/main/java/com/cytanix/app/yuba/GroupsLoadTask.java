package com.cytanix.app.yuba;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.app.yuba.image.ClubRecordQuery;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Loads the club's ticket groups into the fragment and shows them. request() syncs the groups and
 * then fills fragment.groups through a ClubRecordQuery; onResult() sets the list adapter or
 * refreshes it.
 */
final class GroupsLoadTask implements NetCallback {
	
	final YubaGroupsFragment fragment;
	
	GroupsLoadTask(YubaGroupsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object request() {
		ClubSync sync = new ClubSync(fragment.activity.application);
		int state = sync.syncTicketGroups(fragment.activity.application.getClubCode());

		if(state == 0) {
			fragment.groupAdapter = new ClubRecordQuery((CytanixActivity) fragment.activity, fragment.activity.application.getClubCode());
			// Modes 1 and 3 load records by class; every other mode loads them by ticket.
			switch(fragment.activity.application.getMode()) {
				case 1:
				case 3:
					fragment.groupAdapter.loadRecordsByClass(fragment.groups);
					break;
				default:
					fragment.groupAdapter.loadRecordsByTicket(fragment.groups);
					break;
			}
		}
		// The int is boxed to an Integer, whose hashCode is the value itself, so onResult compares
		// the state directly.
		return state;
	}

	@Override
	public void onResult(int code, Object result) {
		if(code != 0 || result == null)
			return;
		if (result.hashCode() == 0) {
			// The adapter is built on the first success only; later successes just notify it.
			if(fragment.adapter == null) {
				fragment.adapter = new YubaTicketAdapter((CytanixActivity) fragment.activity, fragment.groups);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
		} else if(result.hashCode() == 1810) {
			// 该鱼吧已关闭
			fragment.toast("该鱼吧已关闭");
		} else {
			fragment.toast("获取聊天室失败");
		}
	}
}
