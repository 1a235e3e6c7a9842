package com.cytanix.util.chat.params;

/**
 * 渔塘聊天消息, 存于 YutangChat 表(YutangChatDbHelper 按列读写)。
 */
public class YutangChatMessage extends ChatMessage {
	private static final long serialVersionUID = 1009L;

	public YutangChatMessage() {
	}

	public YutangChatMessage(ChatMessage copy) {
		super(copy);
	}
}
