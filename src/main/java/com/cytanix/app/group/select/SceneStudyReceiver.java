package com.cytanix.app.group.select;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Detail;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * GroupRemoveMemberActivity's page: the group's stored members but the user, multiple choice.
 * Confirm removes each ticked member (instruction 262157, as GroupMemberListActivity.removeMember
 * sends it); when every removal is accepted the screen closes with RESULT_OK and the removed codes
 * under "codeList". Nothing ticked sends nothing.
 */
public final class SceneStudyReceiver extends MemberSelectFragment {

	final GroupRemoveMemberActivity activity;
	final ArrayList<Long> removed = new ArrayList<Long>();
	int pending;

	SceneStudyReceiver(GroupRemoveMemberActivity activity, TextView confirmTv) {
		super(confirmTv);
		this.activity = activity;
	}

	@Override
	void load(AppCore app, ArrayList<CytanixMap> out) {
		ArrayList<Detail> members = new ArrayList<Detail>();
		QuanGroupDao.loadRoomMembers(app, activity.groupCode, members);
		for (Detail member : members) {
			if (member.id != app.getAccountCode()) {
				out.add(row(member.id, member.text));
			}
		}
	}

	@Override
	void onConfirm(ArrayList<CytanixMap> picked) {
		if (pending > 0) {
			return;
		}
		pending = picked.size();
		for (CytanixMap member : picked) {
			final long code = member.getLong(48);
			CytanixMap params = new CytanixMap();
			params.put(2048, activity.groupCode);
			params.put(51, code);
			activity.submit(2, 262157, params, new EngineCallback() {
				@Override
				public void callbackProcess(int what, CytanixMap data) {
					if (what == 0) {
						QuanGroupDao.deleteRoomMember(activity, activity.groupCode, code);
						removed.add(code);
					}
					if (--pending == 0 && removed.size() > 0) {
						activity.setResult(Activity.RESULT_OK, new Intent().putExtra("codeList", removed));
						activity.finish();
					}
				}
			});
		}
	}

	FriendDrawerUtil getDrawerUtil() {
		return getSelectDrawer();
	}
}
