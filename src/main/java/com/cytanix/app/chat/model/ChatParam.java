package com.cytanix.app.chat.model;

import java.io.Serializable;

/** The "ChatParam" extra the screens hand to app.chat.ChatActivity: who the chat is with. */
public class ChatParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Friend or group code. */
	public long code;
	/** Chat room code picked in a select screen. */
	public long chatCode;
	/** Shop chat: shop and street codes. */
	public long targetCode;
	public long streetCode;
	/** Task chat: the task's entity code, 0 for none. */
	public long entityCode;
}
