/*
 * ChatMessage subtype for pond chat whose two constructors delegate to ChatMessage, so a copy
 * follows ChatMessage's field rules.
 */
package com.cytanix.util.chat.params;

/**
 * 鱼塘聊天专用消息体
 */
public class EntityPoolChatMessage extends ChatMessage {
	
	private static final long serialVersionUID = 4215988320107611887L;

	public EntityPoolChatMessage() {
		super();
	}
	
	public EntityPoolChatMessage(ChatMessage chatMessage) {
		super(chatMessage);
	}
	
}
