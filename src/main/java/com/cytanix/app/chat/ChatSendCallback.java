package com.cytanix.app.chat;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The engine's answer to a forward (0x0007000C): on success the picker asks whether to open the
 * chat with enterCode (0 = several chats: it only says so and closes); on failure it says so.
 */
class ChatSendCallback extends EngineCallback {

	private final ChatSelectModel model;
	private final long enterCode;

	ChatSendCallback(ChatSelectModel model, long enterCode) {
		this.model = model;
		this.enterCode = enterCode;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0) {
			ToastUtil.toast("转发失败");
		} else if (enterCode != 0) {
			model.go2ChatActivity(enterCode);
		} else {
			ToastUtil.toast("转发成功");
			model.mActivity.finish();
		}
	}
}
