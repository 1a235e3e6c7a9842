/*
 * Network callback for the pay-fish flow: request sends the group, the picked friend and the fish
 * count through ReportRequest, and onResult turns the outcome into a toast.
 */
package com.cytanix.app.yuxin.facesale;

import com.cytanix.app.message.ReportRequest;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

final class FishSendCallback implements NetCallback {

	final FaceSaleHelper helper;
	/**
	 * Holds the fish count passed to sendFishRequest.
	 */
	final int type;
	
	FishSendCallback(FaceSaleHelper helper, int type) {
		this.helper = helper;
		this.type = type;
	}

	@Override
	public final Object request() {
		return new ReportRequest(helper.account).sendRequest(helper.chatParams.lGroup, helper.friendCode, type);
	}
	
	@Override
	public final void onResult(int resultCode, Object data) {
		BaseActivity activity = helper.activity;
		int result;
		// Only a zero resultCode carries an Integer status. Status 0 is success, and 2083, 31, 32
		// and 33 get specific messages. Any other status or resultCode falls through to the
		// generic failure toast.
		if (resultCode == 0) {
			result = (Integer) data;
			if (result == 0) {
				helper.activity.toastNow("送鱼成功");
				return;
			} else if (result == 2083) {
				helper.activity.toastNow("该选择对象不是群成员");
				return;
			} else if (result == 31) {
				helper.activity.toastNow("该群已不存在了");
				return;
			} else if (result == 32) {
				helper.activity.toastNow("账户鱼鳞克数不足");
				return;
			} else if (result == 33) {
				helper.activity.toastNow("送鱼失败，最多只能发送1,000条");
				return;
			}
		}
		helper.activity.toastNow("送鱼失败");
	}
	
}
