/*
 * Chat sender for feed-amount requests that follows the ChatNetOperator flow and changes only
 * prepare, which configures the messenger's session with the group code given at construction and
 * the fixed value 3.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.entity.Callback;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.chat.params.ChatMessage;

/**
 * 喂养量申请聊天消息发送行为操作类
 * 
 */
public final class FeedChatMessageSender extends ChatNetOperator {

	private long groupCode;
	
	/**
	 * Leaves groupCode at 0.
	 */
	public FeedChatMessageSender() {
	}
	
	public FeedChatMessageSender(CytanixApplication application, Callback callback, long groupCode) {
		super(application, callback);
		
		this.groupCode = groupCode;
	}
	
	@Override
	protected final void prepare(ChatMessage msg) {
		
		// A new messenger is built on every prepare, so the flag, at-codes and listener are set
		// fresh for each message.
		this.chatHelper = new ChatMessenger(application);
		chatHelper.setRawFlag(mode);
		chatHelper.setAtCodes(codes);
		chatHelper.bindListener(owner, msg.lMessageCode);
		chatHelper.configureSession(msg.chatType, msg.sSession, msg.lGroup, msg.lMessageCode,
				msg.tagBoss, groupCode, 3);
	}

}
