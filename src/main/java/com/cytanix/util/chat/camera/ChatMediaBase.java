package com.cytanix.util.chat.camera;

/**
 * Holds only name, which ChatMediaItem.copyFrom does not copy.
 */
public class ChatMediaBase {

	public String name;
}
