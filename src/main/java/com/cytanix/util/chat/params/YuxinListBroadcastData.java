package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 消息列表的更新通知: 哪个会话的哪条消息, 以及怎样更新。
 */
public class YuxinListBroadcastData implements Serializable {
	private static final long serialVersionUID = 1008L;

	public long lMessageCode;
	public long lOwnerCode;
	public short sSession;
	/** 更新类型 */
	public int iType;
	/** 是置顶操作 */
	public boolean isTopOpreation;

	public YuxinListBroadcastData() {
	}
}
