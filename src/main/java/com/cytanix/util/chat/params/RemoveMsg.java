package com.cytanix.util.chat.params;

/**
 * 要从聊天列表里去掉的消息: 它在列表中的位置和数据库id。
 */
public class RemoveMsg {
	public int index;
	public int id;
}
