/*
 * Sends text to link through sendVoiceMessage on the request side. onResult toasts the failure
 * text for a transport error or any non-zero result code, toasts success for 0, and opens
 * FishPopupDialog type 13 instead for result code 29.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.util.widget.utils.NetCallback;

final class ReceiveFishByNameTask implements NetCallback {
	final YutangMainActivtiy activity;
	final long link;
	final String text;
	
	private long linkSter;
	
	ReceiveFishByNameTask(YutangMainActivtiy activity, long link, String text) {
		this.activity = activity;
		this.link = link;
		this.text = text;
		
		linkSter = link;
	}
	@Override
	public Object request() {
		PoolSync request = new PoolSync(activity.application);
		return request.sendVoiceMessage(linkSter, text);
	}
	@Override
	public void onResult(int errCode, Object result) {
		if (errCode != 0) {
			activity.toast("没能丢出去~");
		} else {
			// result is the Integer returned by request, and it is unboxed only after errCode is
			// confirmed as 0.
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
