/*
 * Drives the per-second countdown refresh. Each run checks the visible rows for waiting ones.
 * While any exist, it asks the handler to update them and schedules itself again one second later.
 * When none remain, it clears the adapter's reference so getView can start a new loop later.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.struct.game.SlotInfo;

import java.util.ArrayList;

final class SortTickRunnable implements Runnable {
	
	final YutangSortAdapter adapter;
	
	SortTickRunnable(YutangSortAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// Once the activity is finishing, the loop ends without rescheduling and without clearing
		// refreshRunnable.
		if (!adapter.activity.isFinishing()) {
			
			boolean readyfish = false;
			ArrayList<Integer> waitingPositions = new ArrayList<Integer>();
			int firstPosition = adapter.listView.getFirstVisiblePosition();
			for (int i = firstPosition; i <= adapter.listView.getLastVisiblePosition(); i++) {
				SlotInfo item = (SlotInfo) adapter.getItem(i);
				int userstatus = SlotInfo.getGroup(item.index);
				int isShow = SlotInfo.getMode(item.timeA);
				readyfish = userstatus == 3 &&  !adapter.isOwner && (isShow!=40 && isShow!=32 && isShow!=33);
				if (readyfish) {
					waitingPositions.add(i);
				}
			}
			// Only the empty or non-empty state of the list is used; the positions themselves go
			// unread.
			if (waitingPositions.isEmpty()) {
				adapter.refreshRunnable = null;
			} else {
				// Message 2 falls into the handler's else branch, which redraws the countdown text
				// of the visible rows.
				adapter.handler.sendEmptyMessage(2);
				adapter.handler.postDelayed(this, 1000);
			}
		}
	}
}
