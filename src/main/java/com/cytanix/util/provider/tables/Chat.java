package com.cytanix.util.provider.tables;

public class Chat {
	
	/**
	 * Subtable URIs repeat this string literally; change them together.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Chat";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	
	public static final int	CHAT_MSG_STATE_SUCCESS = 0;//消息正常
	/**
	 * The send-state columns default to 0, so new rows read as success.
	 */
	public static final int	CHAT_MSG_STATE_ING = -9;//消息在发送中

}
