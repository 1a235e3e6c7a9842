/*
 * Closes the activity's chat type panel whenever any row of the list is clicked, whatever the
 * position.
 */
package com.cytanix.util.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击聊天条目入口
 */
final class ChatItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChatActivity activity;
	
	ChatItemClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hideChatTypePanel();
	}
}
