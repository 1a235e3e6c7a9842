/*
 * Sends text to link through sendVoiceToPool. The outcome handling matches the other send tasks: a
 * transport error or non-zero code toasts failure, 0 toasts success, and code 29 opens
 * FishPopupDialog type 13.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.util.widget.utils.NetCallback;

final class ReceiveFishByTypeTask implements NetCallback {
	final YutangMainActivtiy activity;
	final long link;
	final String text;
	
	ReceiveFishByTypeTask(YutangMainActivtiy activity, long link, String text) {
		this.activity = activity;
		this.link = link;
		this.text = text;
	}
	@Override
	public Object request() {
		PoolSync request = new PoolSync(activity.application);
		return request.sendVoiceToPool(link, text);
	}
	@Override
	public void onResult(int errCode, Object result) {
		if (errCode != 0) {
			activity.toast("没能丢出去~");
		} else {
			// Safe to unbox here only because a zero errCode means request returned its Integer.
			int resultCode = (Integer) result;
			if (resultCode == 0) {
				activity.toast("丢成功啦");
			} else {
				if (resultCode == 29) {
					FishPopupDialog popupDialog = new FishPopupDialog(activity, 13, 0);
					popupDialog.show();
				} else {
					activity.toast("没能丢出去~");
				}
			}
		}
	}
}
