package com.cytanix.util.chat.params;

/**
 * 鱼塘群聊天消息
 */
public class FacepoolChatMessage extends ChatMessage {
	private static final long serialVersionUID = 1008L;

	public FacepoolChatMessage() {
	}

	public FacepoolChatMessage(ChatMessage copy) {
		super(copy);
	}
}
