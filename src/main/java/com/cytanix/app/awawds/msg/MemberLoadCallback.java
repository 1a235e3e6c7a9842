package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The entity's members to choose from (rows under 651) and the least fish per member (710,
 * sendAward's fish tag): the list, the default amount and the total follow them.
 */
final class MemberLoadCallback extends EngineCallback {

	final AwardMsgMemberAddActivity activity;

	MemberLoadCallback(AwardMsgMemberAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("加载成员失败");
			return;
		}
		if (data.getList_CytanixMap(651) != null) {
			activity.members.addAll(data.getList_CytanixMap(651));
		}
		activity.minCount = (int) data.getLong(710);
		activity.fishPerMember = activity.minCount;
		activity.fishEdit.setHint("默认为" + activity.minCount);
		activity.memberAdapter.setData(activity.members);
		activity.updateTotal(activity.fishPerMember);
	}
}
