/*
 * Mutable event fields; EventParser fills every field except reference, and flags starts at 0.
 */
package com.cytanix.util.struct.event;

public final class Event {

	public long time;
	public int source;
	public int code;
	public int subCode;
	public int level;
	public long value;
	public int flags = 0;
	public int status;
	public long reference;
}
