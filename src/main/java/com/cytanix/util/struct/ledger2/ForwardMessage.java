package com.cytanix.util.struct.ledger2;

import java.io.Serializable;

/**
 * One sub-item of a circle post: a comment, praise or forward (a CycleSubitem row, see CycleDatabase).
 */
public class ForwardMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public int count;
	public String date;
	public long extraCode;
	public int extraType;
	public long giftCode;
	public long id;
	public int kind;
	public long mainCode;
	public int messageClass;
	public long messageCode;
	public int messageIndex;
	public int messageTime;
	public int opt;
	public long parentCode;
	public int repeatCount;
	public long replyCode;
	public String replyName;
	public long rootCode;
	public long sendTime;
	public int status;
	public String text;
	public long time;
	public int type;
	public long userCode;
	public String userName;
}
