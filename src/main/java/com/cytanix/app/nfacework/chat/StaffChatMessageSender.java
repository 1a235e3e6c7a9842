/*
 * Chat sender that keeps the screen's ChatParams and, for each message, builds a ChatMessenger,
 * passes it the inherited mode, at-codes and owner, and configures the session from the message
 * fields plus the boss tag and entity code from those params.
 */
package com.cytanix.app.nfacework.chat;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.common.entity.Callback;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.AppCore;

public final class StaffChatMessageSender extends ChatNetOperator {

	private static final long serialVersionUID = -7961498747728271481L;
	
	protected ChatParams chatParams;
	
	public StaffChatMessageSender() { }
	
	public StaffChatMessageSender(AppCore app, Callback callback, ChatParams chatParams) {
		super((CytanixApplication) app, callback);
		
		this.chatParams = chatParams;
	}
	
	@Override
	protected final void prepare(ChatMessage message) {
		
		// A new messenger is built on every call, so settings made for an earlier message are not
		// reused.
		chatHelper = new ChatMessenger(application);
		
		chatHelper.setRawFlag(mode);
		chatHelper.setAtCodes(codes);
		chatHelper.bindListener(owner, message.lMessageCode);
		
		chatHelper.configureSession(message.chatType, message.sSession, message.lGroup, message.lMessageCode, chatParams.tagBoss, chatParams.entityCode, 1);
	}
}
