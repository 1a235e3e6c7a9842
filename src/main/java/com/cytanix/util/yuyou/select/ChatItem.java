/*
 * Plain data holder for one chat row built by ReTransmitQuickAdapter.loadChats, keeping a
 * reference back to that adapter.
 */
package com.cytanix.util.yuyou.select;

/** 聊天项 */
public final class ChatItem {
	
	public int type;
	public long code;
	public String name;
	public int mode;
	public int tag;
	public long entityCode;
	int iconRes;
	final ReTransmitQuickAdapter adapter;
	
	public ChatItem(ReTransmitQuickAdapter adapter) {
		this.adapter = adapter;
	}
	
}
