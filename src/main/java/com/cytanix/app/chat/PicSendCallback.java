package com.cytanix.app.chat;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The engine's answer to a forwarded picture (0x00070004); the picker has closed by then, so it
 * only says whether it went.
 */
final class PicSendCallback extends EngineCallback {

	PicSendCallback(ChatPicSelectModel model) {
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ToastUtil.toast(result == 0 ? "转发成功" : "转发失败");
	}
}
