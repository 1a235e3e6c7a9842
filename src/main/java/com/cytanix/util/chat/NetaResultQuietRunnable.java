/*
 * Reports a network operation's outcome to netaOperationRet: 1 on success, 3 on a failed retry, 0
 * on any other failure. On that last path, if the activity is finishing, result code 7 or 65524
 * first shows an expired-account or expired-version toast.
 */
package com.cytanix.util.chat;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatResult;

final class NetaResultQuietRunnable implements Runnable {
	final ChatActivity activity;
	final boolean success;
	final ChatMessage message;
	final ChatResult result;
	final boolean isRetry;
	NetaResultQuietRunnable(ChatActivity activity, boolean success, ChatMessage message, ChatResult result, boolean isRetry) {this.activity = activity;this.success = success;this.message = message;this.result = result;this.isRetry = isRetry; }
	public final void run() {
		// success is checked before isRetry, so a successful retry still reports 1.
		if(success){
			activity.netaOperationRet(1, message, result);
		} else if(isRetry){
			activity.netaOperationRet(3,message, result);
		} else {
			if(activity.isFinishing()){
				switch(Integer.valueOf(result.resultCode)){
					case 7:
						activity.toast("此帐号已过期，请重新登录");
						break;
					case 65524:
						activity.toast("此版本已过期，请在蓝湾中更新应用");
						break;
				}
			}
			activity.netaOperationRet(0,message, result);
		}
	}
}
