/*
 * Works as a network callback. It sends the URL message and, when a remark is present, a separate
 * text message. It then marks every queued sent message with the URL send's code and reports that
 * code with a toast.
 */
package com.cytanix.util.chat.select;

import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

final class ReTransmitTask implements NetCallback {

	final SelectReTransmitByUrlActivity activity;
	final ChatMessage message;
	final long[] chatAts;
	
	ReTransmitTask(SelectReTransmitByUrlActivity activity, ChatMessage message, long[] chatAts) {
		this.activity = activity;

		this.message = message;
		this.chatAts = chatAts;
	}
	
	@Override
	public Object request() {
		ChatMessenger messenger = new ChatMessenger(activity.application);
		int code = messenger.sendUrlMsg(message.ltoCode, message.sSession, message.strContent
				, message.receiverCode, message.sType, message.description, message.strTitle, message.reserve2
				, activity.transmitInfo.code);
		
		// The remark goes out as its own text message carrying the at-codes. Its return value is
		// ignored, so only the URL send's code drives message state and the toast.
		if (!StringHelper.isBlank(activity.transmitInfo.remark)) {
			messenger = new ChatMessenger(activity.application);
			messenger.setAtCodes(chatAts);
			messenger.sendTextMsg(message.ltoCode, message.sSession, activity.transmitInfo.remark, (int) message.reserve, message.receiverCode, 0);
		}
		
		// The list is cleared after the update so a later send does not update these messages
		// again.
		int size = activity.sentMessages.size();
		for (int i = 0; i < size ; i++) {
			ChatMessage msg = activity.sentMessages.get(i);
			activity.updateYuxinIsSendState(msg, code);
			activity.updateChatMsgState(msg, code);
		}
		
		activity.sentMessages.clear();
		return code;
	}
	
	@Override
	public void onResult(int what, Object data) {
		// When what is 0, data holds the Integer from request. Code 0 shows the success toast, and
		// any other code is appended to the failure toast; for example, code 3 shows the failure
		// text followed by 3.
		if (what == 0) {
			Integer code = (Integer) data;
			if (code == 0) {
				activity.toastNow("发送成功");
			} else {
				activity.toastNow("发送失败：" + code);
			}
		} else {
			activity.toastNow("发送失败");
		}
	}
	
}
