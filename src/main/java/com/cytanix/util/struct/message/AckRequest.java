package com.cytanix.util.struct.message;

/**
 * A request for the receipt (ack) of a chat message: the message and what it carries.
 */
public class AckRequest {
	public long messageCode;
	public int duration;
	public byte longitude;
	public byte latitude;
	public int size;
	public long senderCode;
}
