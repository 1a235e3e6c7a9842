package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of the account search (GENERAL_PHONE_SEARCH). Protocol choice: the account found comes
 * back under 48 with its name under 256, 0 when none; it joins the chosen members once.
 */
final class SearchCallback extends EngineCallback {

	final AwardMsgMemberAddActivity activity;

	SearchCallback(AwardMsgMemberAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		long code = data == null ? 0 : data.getLong(48);
		if (what != 0 || code == 0) {
			activity.toast("没有找到该用户");
			return;
		}
		for (Object o : activity.members) {
			if (((CytanixMap) o).getLong(48) == code) {
				activity.toast("已在列表中");
				return;
			}
		}
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		row.put(256, data.getString(256));
		activity.members.add(row);
		activity.memberAdapter.setData(activity.members);
		activity.updateTotal(activity.fishPerMember);
		activity.searchEdit.setText("");
	}
}
