/*
 * Background callback whose request passes activity.lCode to YuquanMessenger.sendAckList, casting
 * the activity's application to CytanixApplication. Its onResult ignores the outcome.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 后台发送请求，不处理结果
 */
final class PrefetchPlayerTask implements NetCallback {

	final YuyouDetailGeneralActivity activity;
	
	PrefetchPlayerTask(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		return new YuquanMessenger((CytanixApplication)activity.application).sendAckList(activity.lCode);
	}

	/**
	 * Empty, so neither success nor failure reaches the user.
	 */
	@Override
	public void onResult(int tag, Object object) {}

}
