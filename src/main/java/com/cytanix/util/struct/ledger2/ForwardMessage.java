package com.cytanix.util.struct.ledger2;

import java.io.Serializable;

/**
 * One sub-item of a circle post: a comment, praise or forward (a CycleSubitem row, see CycleDatabase).
 */
public class ForwardMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public String content;
	public int count;
	public long cycleCode;
	public String date;
	public String description;
	public long extraCode;
	public int extraType;
	public long giftCode;
	public long groupCode;
	public long id;
	public int kind;
	public String label;
	public long mainCode;
	public int mainType;
	public int messageClass;
	public long messageCode;
	public int messageIndex;
	public int messageTime;
	public String name;
	public int opt;
	public long parentCode;
	public long playerCode;
	public long recordCode;
	public int recordType;
	public int repeatCount;
	public long replyCode;
	public String replyName;
	public int replyType;
	public long rootCode;
	public long sendTime;
	public long senderCode;
	public String senderName;
	public int state;
	public int status;
	public int subType;
	public long targetCode;
	public String targetName;
	public String text;
	public long time;
	public int type;
	public int unique;
	public long userCode;
	public String userName;
}
