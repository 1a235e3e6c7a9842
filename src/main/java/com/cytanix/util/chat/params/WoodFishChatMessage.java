package com.cytanix.util.chat.params;

/**
 * 木鱼聊天消息, 存于 WoodFishChat 表(WoodFishDao 按列读写)。
 */
public class WoodFishChatMessage extends ChatMessage {
	private static final long serialVersionUID = 1011L;

	public WoodFishChatMessage() {
	}

	public WoodFishChatMessage(ChatMessage copy) {
		super(copy);
	}
}
