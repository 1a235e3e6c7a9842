package com.cytanix.util.chat.params;

import java.io.Serializable;

/**
 * 消息列表(鱼信)条目的基本消息: 会话、发送者、群组和显示的标题、内容、时间。
 * ChatMessage 等具体消息在它的基础上加各自的字段。
 */
public class YuxinMessage implements Serializable {
	private static final long serialVersionUID = 1000L;

	/** 消息code */
	public long lMessageCode;
	/** 发送者code */
	public long lSenderCode;
	/** 群号(单聊为对方或会话拥有者) */
	public long lGroup;
	/** 接收者code */
	public long ltoCode;
	/** 会话类型 */
	public short sSession;
	/** 聊天类型 */
	public int chatType;
	public String strTitle = "";
	public String strContent = "";
	public String strDate = "";
	/** 列表里的提醒文字 */
	public String remindContent = "";
	/** 未读数 */
	public int iWaitRead;
	/** 消息发送状态 */
	public int isSendState;
	public int sysNotice;
	/** 是否发送@消息 */
	public int tagBoss;
	public long entityCode;
	public int welcomme_type;
	public int mode;
	/** 0: 更新消息列表; 非0: 不更新 */
	public int updateYuxinList;

	public YuxinMessage() {
	}

	/**
	 * Copies the list fields of src into this message. received is true where src is a message
	 * just read from the server; the fields copied are the same either way.
	 */
	public void setYuxinValues(YuxinMessage src, boolean received) {
		if (src == null) {
			return;
		}
		lMessageCode = src.lMessageCode;
		lSenderCode = src.lSenderCode;
		lGroup = src.lGroup;
		ltoCode = src.ltoCode;
		sSession = src.sSession;
		chatType = src.chatType;
		strTitle = src.strTitle;
		strContent = src.strContent;
		strDate = src.strDate;
		remindContent = src.remindContent;
		iWaitRead = src.iWaitRead;
		isSendState = src.isSendState;
		sysNotice = src.sysNotice;
		tagBoss = src.tagBoss;
		entityCode = src.entityCode;
		welcomme_type = src.welcomme_type;
		mode = src.mode;
		updateYuxinList = src.updateYuxinList;
	}
}
