/*
 * Keeps a sendMsgRightNow flag on a ChatParams object. A matching broadcast sets the flag to true,
 * and setParams swaps in the caller's object while carrying the current flag over.
 */
package com.cytanix.util.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.chat.params.ChatParams;

/**
 * 立即发送消息广播接收方
 */
public final class AutoSendMsgReceiver extends BroadcastReceiver {
	private ChatParams params;
	
	public void setParams(ChatParams params) {
		// Later calls copy the current flag onto the passed object, which is then kept.
		if (this.params == null) {
			this.params = params;
		} else {
			boolean sendMsgRightNow = this.params.sendMsgRightNow;
			
			params.sendMsgRightNow = sendMsgRightNow;
			this.params = params;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The flag is only ever set to true here. A broadcast that arrives before any setParams
		// creates a private ChatParams to hold the flag, so a later setParams call still copies
		// the true value onto the caller's object.
		if (intent != null && intent.getAction().equals("com.cytanix.util.chat.broadcast.AutoSendMsgFlagRecv")) {
			if (params != null) {
				params.sendMsgRightNow = true;
			} else {
				params = new ChatParams();
				
				params.sendMsgRightNow = true;
			}
		}
	}

}
