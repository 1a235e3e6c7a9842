package com.cytanix.util.chat.camera;

/**
 * Holds name, which ChatMediaItem.copyFrom does not copy, and the date the media was sent.
 */
public class ChatMediaBase {

	public String name;
	/** 消息时间, 按它排序 */
	public String date;
}
