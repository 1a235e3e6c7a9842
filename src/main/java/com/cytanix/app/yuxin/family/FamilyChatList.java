/*
 * Chat list adapter that reuses ChatAdapter but reads from the family chat table.
 */
package com.cytanix.app.yuxin.family;

import android.content.Context;

import com.cytanix.util.chat.ChatAdapter;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.FamilyChatTable.FamilyChat;

public final class FamilyChatList extends ChatAdapter {

	@Override
	protected final void initColumns() {
		// super runs first so that the two assignments below replace whatever ChatAdapter set.
		super.initColumns();
		contentUri = FamilyChat.CONTENT_URI;
		selection = null;
	}

	public FamilyChatList(Context context, ChatItemHost host, ChatParams params) {
		super(context, host, params);
	}
}
