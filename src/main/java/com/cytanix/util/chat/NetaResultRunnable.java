/*
 * Reports a network operation's outcome to netaOperationRet: 1 for success, 3 for a failed retry,
 * otherwise 0. For a first-try failure while the activity is finishing, result code 7 or 65524
 * shows a toast before 0 is reported. Other codes report 0 without a toast.
 */
package com.cytanix.util.chat;

import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatResult;

final class NetaResultRunnable implements Runnable {
	final ChatActivity activity;
	final boolean success;
	final ChatMessage message;
	final ChatResult result;
	final boolean isRetry;
	NetaResultRunnable(ChatActivity activity, boolean success, ChatMessage message, ChatResult result, boolean isRetry) {this.activity = activity;this.success = success;this.message = message;this.result = result;this.isRetry = isRetry; }
	public final void run() {
		// success wins over isRetry, so a retry that succeeded reports 1, not 3.
		if(success){
			activity.netaOperationRet(1, message, result);
		} else if(isRetry){
			activity.netaOperationRet(3,message, result);
		} else {
			String msg = "netaOperationUrl, result:" + result.resultCode; 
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
