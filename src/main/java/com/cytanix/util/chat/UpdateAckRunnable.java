/*
 * Sets isAck to 0, through the content resolver, on every row of the current conversation whose
 * messageCode equals the one given at construction.
 */
package com.cytanix.util.chat;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.util.chat.params.ChatParams;

/**
 * 消息状态的处理
 */
final class UpdateAckRunnable implements Runnable {

	final ChatAdapter owner;
	
	/**
	 * Stored at construction, so the update uses the value as it was when the task was created.
	 */
	final long messageCode;
	
	UpdateAckRunnable(ChatAdapter owner, long messageCode) {
		this.owner = owner;
		
		this.messageCode = messageCode;
	}

	@Override
	public void run() {
		String tag = "updateAckChatMsgAckOk";

		Context context = owner.context;
		ChatParams params = owner.chatParams;
		long messageCode = this.messageCode;
		
		{
			String test = tag + ", messageCode:" + messageCode;
			
		}

		ContentValues values = new ContentValues();
		
		values.put("isAck", 0);

		tag = "updateAckChatMsgAckFail";

		{
			String test = tag + ", count:" + context.getContentResolver().update(
					ChatParams.getUri(context, params.sSession, params.chatType), values,
					"messageCode=" + messageCode,
					null);
			
		}	
	}
}
