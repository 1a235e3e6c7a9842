package com.cytanix.util.struct.collect;

import java.io.Serializable;

/**
 * One collected (favourite) message: the columns CollectStore keeps, plus the values the collect
 * handlers fill while building it.
 */
public final class CollectInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public long newMessageCode;
	public long messageCode;
	public long ownerCode;
	public String owner;
	public String content;
	public String date;
	public int type;
	public int flag;
	public int failed;
	public int status;

	public long senderCode;
	public long userCode;
	public int kind;
	public String text;
	public int picFlag;
	public String time;
}
