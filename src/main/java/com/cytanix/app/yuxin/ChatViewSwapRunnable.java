/*
 * Swaps the activity's coin animation for a new CoinRainView built from the row and list stored in
 * the ChatLoadRunnable, removing the old view from chatContent before adding the new one.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuxin.fishcoin.CoinRainView;

final class ChatViewSwapRunnable implements Runnable {
	
	final ChatLoadRunnable task;
	
	ChatViewSwapRunnable(ChatLoadRunnable task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Does nothing when either view is already null.
		if (task.activity.chatContent != null && task.activity.coinAnimation != null) {
			task.activity.chatContent.removeView(task.activity.coinAnimation);
			task.activity.coinAnimation = new CoinRainView(task.activity.getApplicationContext(), task.switchRow, task.switchList);
			task.activity.chatContent.addView(task.activity.coinAnimation);
		}
	}
	
}
