package com.cytanix.app.awawds.msg;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Answer of a card unbound from the bind list's search (Aaward_BindBook, 739 = 2): the card leaves
 * the list handed back, so the bind list offers it again in its bind popup.
 */
final class BindAwardCallback extends EngineCallback {

	final AwardMsgSearchActivity activity;
	final CytanixMap model;

	BindAwardCallback(AwardMsgSearchActivity activity, CytanixMap model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("解绑失败");
			return;
		}
		activity.listData.remove(model);
		activity.searchResults.remove(model);
		activity.adapter.setData(activity.searchResults);
		activity.toast("解绑成功");
	}
}
