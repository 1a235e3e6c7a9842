package com.cytanix.util.struct.ledger2;

/**
 * One row of the circle's notice table (Cycles.CycleMessage): who commented on, praised or sent
 * something to which post, and how it is shown in the notice list. Columns: cycleSenderCode is
 * lCustomCode, cycleType iType, hasImage iContentType, content (the reply's words) strComment, text (the
 * post's own words) strContent, strDate strDate, recvName strRecv, imagePath strPath.
 */
public class MessageNotice {
	public long mainMessageCode;
	public long messageCode;
	public long ownerCode;
	public long cycleSenderCode;
	public long senderCode;
	public String text;
	public String strDate;
	public int cycleType;
	public int otherType;
	public int waitRead;
	public int report;
	public int hasImage;
	public String content;
	public String recvName;
	public String imagePath;
	public long ackTime;
}
