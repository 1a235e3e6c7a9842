/*
 * Passes a position range, fixed at construction, to the activity's recycleUnDisplayAnim when run.
 */
package com.cytanix.util.chat;

final class PositionTask implements Runnable {
	
	final ChatActivity activity;
	final int startPos, endPos;
	
	PositionTask(ChatActivity activity, int startPos, int endPos) {
		this.activity = activity;
		this.startPos = startPos;
		this.endPos = endPos;
	}
	
	@Override
	public final void run() {
		activity.recycleUnDisplayAnim(startPos, endPos);
	}
}
