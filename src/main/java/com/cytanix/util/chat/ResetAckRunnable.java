/*
 * Normalizes the isAck column for the current conversation through the content resolver, using two
 * ordered updates on rows where isAck is not 0.
 */
package com.cytanix.util.chat;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.util.chat.params.ChatParams;

/**
 * 聊天消息处理
 */
final class ResetAckRunnable implements Runnable {

	final ChatAdapter owner;
	
	ResetAckRunnable(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String tag = "resetAckChatMsgAck1";

		Context context = owner.context;
		ChatParams params = owner.chatParams;
		
		ContentValues values = new ContentValues();
		values.put("isAck", 1);

		// Group chats filter by _group, others by senderCode.
		String where = "senderCode=" + params.lSenderCode;
		if (ChatParams.isGroupChat(context, params.sSession)) {
			where = "_group=" + params.lGroup;
		}

		{
			String test = tag + ", count:" + context.getContentResolver().update(
					ChatParams.getUri(context, params.sSession, params.chatType), values,
					"isAck!= 0 and " + where,
					null);
			
		}
		
		tag = "resetAckChatMsgAck2";

		// Runs second so it overrides the first update: rows with content, a title or a nonzero
		// type end with isAck 0, and the other matched rows keep 1.
		values.put("isAck", 0);
		where += " and ((content is not null and content != '') or (title is not null and title != '') or (type !=0))";

		{
			String test = tag + ", count:" + context.getContentResolver().update(
					ChatParams.getUri(context, params.sSession, params.chatType), values,
					"isAck!= 0 and " + where,
					null);
			
		}	
	}
}
