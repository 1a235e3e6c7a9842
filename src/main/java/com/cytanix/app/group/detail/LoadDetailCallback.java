package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the group detail (instruction 262159, 739 = 3): the rows are filled from it and the pull ends.
 * Protocol choice (reply keys): 257 name (as sent), 259 signature, 2049 members (maps, as the member list
 * reads them), 338 member limit, 2819 card code (the card key of the profile), 48 sponsor entity,
 * 2304 bubble per message, 669 pooled bubbles, 2305 free entry (as sent), 2306 members may invite.
 */
final class LoadDetailCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	LoadDetailCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (activity.pullRefresh != null) {
			activity.pullRefresh.onPullDownRefreshComplete();
		}
		if (what != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.updateGroupName(data.getString(257) == null ? "" : data.getString(257));
		activity.updateSignature(data.getString(259) == null ? "" : data.getString(259));
		activity.updateMyNick(null);
		activity.cardCode = data.getLong(2819);
		activity.memberTotal = data.getLong(338);
		activity.joinAllowed = data.getLong(2306) == 1L;
		if (data.getList_CytanixMap(2049) != null) {
			activity.members = new ArrayList(data.getList_CytanixMap(2049));
			for (Object member : activity.members) {
				if (((CytanixMap) member).getLong(662) == 2L && ((CytanixMap) member).getLong(48) == BaseApp.getApplication().getAccountCode()) {
					activity.isAdmin = true;
				}
			}
		}
		activity.updateMemberGrid();
		activity.updateMemberCount(activity.members.size(), activity.memberTotal);
		activity.updateSponsor(data.getLong(48));
		activity.extraCount = data.getLong(2304);
		activity.updateBubbleView(activity.extraCount, data.getLong(669));
		activity.updateChatFreein(data.getLong(2305));
	}
}
