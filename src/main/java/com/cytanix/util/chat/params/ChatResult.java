/*
 * Outcome of sending a message: its code, the send time text returned by the network, and a state
 * code that starts at CHAT_MSG_STATE_ING (-9).
 */
package com.cytanix.util.chat.params;

import java.io.Serializable;

public class ChatResult implements Serializable {

	private static final long serialVersionUID = 1004L;
	/** 发送消息对应的code */
	public long lMessageCode;
	/** 网络通信返回的发送时间(本地消息都用这个时间) */
	public String strNetOperatonTime;
	/** 发送时结果反馈 */
	public int resultCode = ChatConstants.CHAT_MSG_STATE_ING;
	public ChatResult() {
	}
}
