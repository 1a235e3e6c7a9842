package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a bind: the card leaves its association in the popup and joins the list as a row. */
final class BindResponseHandler extends EngineCallback {

	final AwardMsgBindListActivity activity;
	final long groupCode, memberCode, type, tagCode, level;
	final String member;

	BindResponseHandler(AwardMsgBindListActivity activity, long groupCode, long memberCode, String member, long type,
			long tagCode, long level) {
		this.activity = activity;
		this.groupCode = groupCode;
		this.memberCode = memberCode;
		this.member = member;
		this.type = type;
		this.tagCode = tagCode;
		this.level = level;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("绑定失败");
			return;
		}
		for (int i = 0; i < activity.groups.size(); i++) {
			BindGroup group = activity.groups.get(i);
			for (int j = 0; group.groupCode == groupCode && j < group.cards.size(); j++) {
				if (group.cards.get(j).code == memberCode) {
					group.cards.remove(j--);
				}
			}
			if (group.cards.isEmpty()) {
				activity.groups.remove(i--);
			}
		}
		CytanixMap row = new CytanixMap();
		row.put(48, groupCode);
		row.put(280, memberCode);
		row.put(256, member);
		row.put(662, type);
		row.put(692, tagCode);
		row.put(1689, level);
		row.put(129, activity.qrCode);
		activity.selectedMembers.add(row);
		activity.adapter.setData(activity.selectedMembers);
		activity.toast("绑定成功");
	}
}
