/*
 * Chat network operator for club chats that routes an outgoing message to one of three chatHelper
 * send calls by message type, after tagging the helper with club session info.
 */
package com.cytanix.app.yuba.chat;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.common.entity.Callback;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.AppCore;

import java.util.List;

/**
 * 发送信息
 */
public final class ClubChatMessageSender extends ChatNetOperator {

	private static final long serialVersionUID = -7961498747728271481L;
	
	protected ChatParams chatParams;

	/**
	 * Leaves chatParams null.
	 */
	public ClubChatMessageSender() {}
	
	public ClubChatMessageSender(AppCore application, Callback callback, ChatParams chatParams) {
		super((CytanixApplication) application, callback);
		this.chatParams = chatParams;
	}

	@Override
	public int deleteMessages(ChatMessage msg, List<Long> receivers) {
		int ok;
		// prepare runs first, so all three branches send with the session info set. Type 8 with
		// reserve outside 1..255 (for example 0 or 300) goes to sendCoin, type 803 goes to
		// sendTextMsgCodes, and everything else, including type 8 with reserve 100, goes to
		// sendTextMsgTo.
		prepare(msg);
		if (msg.sType == 8 && (msg.reserve > 255 || msg.reserve <= 0)) {
			ok = chatHelper.sendCoin(msg.ltoCode, (int) msg.longitude, (int) msg.duration, msg.reserve, msg.size);
		} else if (msg.sType == 803) {
			ok = chatHelper.sendTextMsgCodes(msg.ltoCode, msg.sSession, msg.sType, msg.duration, msg.longitude, msg.latitude);
		}  else {
			ok = chatHelper.sendTextMsgTo(msg.ltoCode, msg.sSession, msg.strContent, (int) msg.latitude, msg.receiverCode, msg.sType, receivers);
		}
		// Returns chatHelper's status code unchanged.
		return ok;
	}

	@Override
	protected void prepare(ChatMessage msg) {
		// The base preparation runs before the session info is set from this message's chat type,
		// session, group and message code.
		super.prepare(msg);
		chatHelper.setSessionInfo(msg.chatType, msg.sSession, msg.lGroup, msg.lMessageCode,
				34);
	}

}
