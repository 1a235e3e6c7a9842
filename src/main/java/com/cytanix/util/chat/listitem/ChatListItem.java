/*
 * Abstract base for one kind of chat list row: subclasses build the row view from an
 * AbstractEasyMap, may rebind it, handle clicks and refresh, using the host list and item callback
 * stored at construction.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

import java.lang.ref.WeakReference;

/**
 * @className: ChatListItem
 * @classUses: 聊天布局项基类
 */
public abstract class ChatListItem {

	public ChatListHost chatLayout;
	public ChatItemHost callback;
	private final String layoutTag = "ChatLayout";
	
	public ChatListItem(ChatListHost chatLayout, ChatItemHost callback) {
		this.chatLayout = new WeakReference<ChatListHost>(chatLayout).get();
		this.callback = new WeakReference<ChatItemHost>(callback).get();
	}
	
	/** 创建聊天项目布局 */
	public abstract View createView(Context context, int position, AbstractEasyMap data);

	/** 绑定聊天项目布局视图 */
	public void onBindItem(Context context, int position, AbstractEasyMap data) {
	}

	/** 聊天项点击 */
	public abstract boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent);
	
	/** 刷新操作 */
	public abstract void refresh();
	
	/**
	 * Does nothing by default; subclasses override it to react to an update that carries a code
	 * and an int extra.
	 */
	public void onUpdate(long code, int extra) {
	}

}
