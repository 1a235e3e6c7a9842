/*
 * Finishes the bound activity when a new-chat broadcast names a chat hash different from the one
 * given at construction.
 */
package com.cytanix.util.chat.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 打开新聊天时关闭当前页面
 */
public final class FinishOnNewChatReceiver extends BroadcastReceiver {
	private Activity activity;
	private Integer chatHash;
	
	public FinishOnNewChatReceiver(Integer chatHash, Activity activity) {
		this.chatHash = chatHash;
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals("com.cytanix.util.chat.broadcast.OnNewChatRecv")) {
			// A missing extra reads as 0. With chatHash 42, a broadcast carrying 7, or no hash at
			// all, finishes the activity, while one carrying 42 leaves it open. A null chatHash
			// never equals the boxed value, so every matching broadcast finishes.
			int hash = intent.getIntExtra("hashcode", 0);
			
			if (!Integer.valueOf(hash).equals(chatHash)) {
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

}
