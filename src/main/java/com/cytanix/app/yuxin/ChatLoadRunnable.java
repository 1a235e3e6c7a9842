/*
 * Blocks its thread, checking every 100 ms until the activity's coinAnimation stops running. It
 * then posts a ChatViewSwapRunnable to the activity's handler, so the view swap runs on that
 * handler's thread.
 */
package com.cytanix.app.yuxin;

final class ChatLoadRunnable implements Runnable {

	final PersonChatActivity activity;
	final int switchRow;
	final int switchList;
	
	ChatLoadRunnable(PersonChatActivity activity, int row, int list) {
		this.activity = activity;
		this.switchRow = row;
		this.switchList = list;
	}

	@Override
	public final void run() {
		
		while (activity.coinAnimation.isRunning()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				String estr = "Exception:" + e;
			}			
		}
		activity.handler.post(new ChatViewSwapRunnable(this));
	}

	
}
