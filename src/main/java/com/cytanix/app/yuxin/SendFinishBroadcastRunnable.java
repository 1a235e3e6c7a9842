/*
 * Sends a broadcast with a fixed action string from the select callback's activity, so any
 * receiver registered for that action gets it.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;

final class SendFinishBroadcastRunnable implements Runnable {
	
	final YuxinSimpleSelectCallback owner;

	SendFinishBroadcastRunnable(YuxinSimpleSelectCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.menu.activity.sendBroadcast(new Intent("com.cytanix.util.chat.params.ReceiverParams.action_finish"));// 发送结束广播
	}

}
