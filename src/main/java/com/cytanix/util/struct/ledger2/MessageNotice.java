package com.cytanix.util.struct.ledger2;

/**
 * One row of the circle's notice table (Cycles.CycleMessage): who commented on, praised or sent
 * something to which post, and how it is shown in the notice list. Fields follow the columns.
 */
public class MessageNotice {
	public long mainMessageCode;
	public long messageCode;
	public long ownerCode;
	public long customCode;
	public long senderCode;
	public String comment;
	public String date;
	public int type;
	public int otherType;
	public int waitRead;
	public int report;
	public int contentType;
	public String content;
	public String recv;
	public String path;
	public long ackTime;
}
