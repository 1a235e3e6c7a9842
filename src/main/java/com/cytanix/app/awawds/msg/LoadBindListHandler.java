package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The card's bind list (Award_GetBook with the card under 58). Protocol choice: the bound cards
 * come back as rows under 651 (association 48, card 280, name 256, range 692, style 662, level
 * 1689, award 129), the tags the list's unbind sends back.
 */
final class LoadBindListHandler extends EngineCallback {

	final AwardMsgBindListActivity activity;

	LoadBindListHandler(AwardMsgBindListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("加载绑定列表失败");
			return;
		}
		if (data.getList_CytanixMap(651) != null) {
			activity.selectedMembers.addAll(data.getList_CytanixMap(651));
		}
		activity.adapter.setData(activity.selectedMembers);
	}
}
