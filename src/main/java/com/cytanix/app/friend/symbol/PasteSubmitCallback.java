package com.cytanix.app.friend.symbol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a paste: done closes the screen, else the user is told it failed. */
final class PasteSubmitCallback extends EngineCallback {

	private final FriendSymbolPasteActivity activity;

	PasteSubmitCallback(FriendSymbolPasteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == 0) {
			activity.toast("粘贴成功");
			activity.finish();
		} else {
			activity.toast("粘贴失败");
		}
	}
}
