package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 消息列表里的一个会话条目(YuxinItem 表的一行)。
 */
public class YuxinItemData implements Serializable {
	private static final long serialVersionUID = 1011L;

	public long lMessageCode;
	public long lSenderCode;
	public long lOwnerCode;
	public long ltoCode;
	public int iWaitRead;
	public short sSession;
	public long lLastTime;
	public String strSessionCode;
	public boolean isTop;
	public String strTitle;
	public String strContent;
	public String strDate;
	public int sysNotice;
	public int tagBoss;
	public long entityCode;
	public int welcomme_type;
	public int mode;
	public String remindContent;
	public int isSendState;

	public YuxinItemData() {
	}
}
