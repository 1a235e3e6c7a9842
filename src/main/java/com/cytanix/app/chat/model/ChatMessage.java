package com.cytanix.app.chat.model;

/**
 * One chat message of the newer screens: its raw body and who sent it to whom, with its type and
 * send state (0 sent, 1 pending, 2 failed).
 */
public class ChatMessage {

	public byte[] data;
	public long senderCode;
	public long receiverCode;
	public long msgType;
	public int status;
	public int subType;
	public boolean pending;
	public boolean failed;
	public long sendState;
}
