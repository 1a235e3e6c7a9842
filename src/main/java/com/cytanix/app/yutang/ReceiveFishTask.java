/*
 * Sends a chat message with its type and flag to link through sendChatMessage. onResult toasts
 * failure for a transport error or any non-zero code, toasts success for 0, and shows
 * FishPopupDialog type 13 for code 29.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.util.widget.utils.NetCallback;

final class ReceiveFishTask implements NetCallback {
	final YutangMainActivtiy activity;
	final long link;
	final int type;
	final int flag;
	final String text;
	
	private long linkSter;
	private int typeSter;
	private int flagSter;
	
	ReceiveFishTask(YutangMainActivtiy activity, long link, int type, int flag, String text) {
		this.activity = activity;
		this.link = link;
		this.type = type;
		this.flag = flag;
		this.text = text;
		
		linkSter = link;
		typeSter = type;
		flagSter = flag;
	}
	
	@Override
	public Object request() {
		PoolSync request = new PoolSync(activity.application);
		// The private copies pass type, flag and link through unchanged from construction.
		return request.sendChatMessage(linkSter, text, typeSter, flagSter);
	}
	
	@Override
	public void onResult(int errCode, Object result) {
		if (errCode != 0) {
			activity.toast("没能丢出去~");
		} else {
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
