package com.cytanix.app.circle.circlerank.data;

/**
 * One outbox entry as AbsOutboxModel reads it from a message record: the action (publish, add
 * picture, comment, fish gift, like) with its content codes, its target, and the sender.
 */
public class OutboxItem {

	public int actionType;
	public String actionName;
	public int returnCode;
	public long contentCode;
	public long entityCode;
	public int templateCode;
	public int articleCode;
	public int module;
	public int type;
	public String targetName;
	public long targetCode;
	public String time;
	public String senderName;
	public long senderCode;
	public long accountCode;
	public byte sex;
}
