/*
 * Reports a network outcome to netaOperationRet without any toasts: 1 when success is true, even
 * on a retry; 3 for a failed retry; 0 for a first-try failure.
 */
package com.cytanix.util.chat;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatResult;

final class NetaResultSimpleRunnable implements Runnable {
	final ChatActivity activity;
	final boolean success;
	final ChatMessage message;
	final ChatResult result;
	final boolean isRetry;
	NetaResultSimpleRunnable(ChatActivity activity, boolean success, ChatMessage message, ChatResult result, boolean isRetry) {this.activity = activity;this.success = success;this.message = message;this.result = result;this.isRetry = isRetry; }
	public final void run() {
		if(success){
			activity.netaOperationRet(1, message, result);
		} else if(isRetry){
			activity.netaOperationRet(3,message, result);
		} else {
			activity.netaOperationRet(0,message, result);
		}
	}
}
