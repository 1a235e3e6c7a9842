package com.cytanix.util.struct.event;

/**
 * One friend-log entry as LogEntryParser reads it (FriendApi.handleFriendMessage acts on it): the
 * friend's code, source, a packed int (type, stamp, count, state, covered stamp, status, urgent
 * bit) and the player code.
 */
public final class LogEntry {

	public long code;
	public int source;
	public int type;
	public int stamp;
	public int count;
	public int state;
	public int coveredStamp;
	public int status;
	public int urgent;
	public long playerCode;
}
