package com.cytanix.app.yuyou.roster;

import java.io.Serializable;

/**
 * 一条好友/群消息(好友请求、买友、加群等): 发送者、状态和列表里显示的文字。
 */
public class ChatItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public long senderCode;
	/** 对方的账号 */
	public long account;
	public long messageCode;
	/** 消息编号(0 表示没有可打开的详情) */
	public long msgCode;
	public long groupCode;
	public long clubCode;
	/** 消息来源: 4 收到的好友请求, 5 买友 ... */
	public int belong;
	/** 处理状态: 0 未处理, 1 同意, 2 拒绝 */
	public int state;
	public int status;
	public int messageType;
	public int type;
	public int subType;
	public int source;
	public String name;
	public String title;
	public String date;
	public String content;
	public String data;
	public String category;
	public String tip;
	public String typeText;
	public String stateText;
	public String actionText;
	public String agreeText;

	public ChatItem() {
	}

	/** An entry read by the loader. */
	public ChatItem(FriendMessageLoader loader) {
	}
}
