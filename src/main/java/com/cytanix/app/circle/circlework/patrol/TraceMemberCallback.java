package com.cytanix.app.circle.circlework.patrol;

import android.view.View;

import cn.cytanix.nemo.logic.model.MemberInfo;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The players on the organisation's routes (trace rows under 651: player under 48, account under 1536, status under 660) fill the list. */
final class TraceMemberCallback extends EngineCallback {

	final PatrolSelectorDetailActivity activity;

	TraceMemberCallback(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.members.clear();
		ArrayList rows = data.getList_CytanixMap(651);
		if (rows != null) {
			for (Object o : rows) {
				CytanixMap row = (CytanixMap) o;
				MemberInfo member = new MemberInfo();
				member.code = row.getLong(48);
				member.accountCode = row.getLong(1536);
				member.status = (int) row.getLong(660);
				activity.members.add(member);
			}
		}
		activity.adapter.notifyDataSetChanged();
		boolean empty = activity.members.isEmpty();
		activity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
