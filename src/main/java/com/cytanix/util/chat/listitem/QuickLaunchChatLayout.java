/*
 * A list item type that draws nothing and ignores clicks: createView returns null, refresh does
 * nothing and onItemClick returns false. Any caller therefore gets no view for these rows.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

public final class QuickLaunchChatLayout extends ChatListItem {
	
	final private String layoutTag15 = "QuickLaunchChatLayout";
	
	public QuickLaunchChatLayout(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap item) {
		return null;

	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}
}
