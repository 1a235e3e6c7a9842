/*
 * Listens for avatar update broadcasts and asks the IconCache of its chat, keyed by the hash given
 * at construction, to reload the icon for the account named in the broadcast.
 */
package com.cytanix.util.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.chat.animation.IconCache;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 头像更新广播
 */
public final class ThumbHeadReceiver extends BroadcastReceiver {
	private Integer chatHash;
	
	public ThumbHeadReceiver(Integer chatHash) {
		this.chatHash = chatHash;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals("com.cytanix.app.IYuyouMgrConstant.thumbHead")) {
			long account = intent.getLongExtra("code", 0L);
			
			String message = "onReceive, account:" + account;
			
			// A missing code reads as 0 and is ignored; the cast requires the application object
			// to be an AppCore.
			if (account > 0L && context != null) {
				IconCache.getInstance(chatHash).updateIcon((AppCore) context.getApplicationContext(), account);
			}
		}
	}

}
