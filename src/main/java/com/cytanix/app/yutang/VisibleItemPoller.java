/*
 * While the activity is not finishing, scans the adapter's visible list rows. If any row's item
 * has lossCount 1, 3 or -2, it sends message 2 to the handler and runs again one second later. If
 * no row matches, it clears every pending callback and message on that handler, which ends the
 * loop.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.struct.game.Grade;

import java.util.ArrayList;

/**
 * 封装视图刷新
 */
final class VisibleItemPoller implements Runnable {

	final YutangPackAdapter controller;

	VisibleItemPoller(YutangPackAdapter controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.activity.isFinishing()) {
			return;
		}
		ArrayList<Integer> needUpdateItems = new ArrayList<Integer>();
		for (int position = controller.listView.getFirstVisiblePosition(); position <= controller.listView
				.getLastVisiblePosition(); position++) {
			int index;
			// When there are friends, position 0 is skipped and each item index is one less than
			// its position; for example, visible positions 0 to 3 check items 0 to 2.
			if (controller.friendCount > 0) {
				index = position - 1;
				if (position == 0) {
					continue;
				}
			} else {
				index = position;
			}
			Grade item = controller.items.get(index);
			if (item.lossCount == 1 || item.lossCount == 3 || item.lossCount == -2) {
				// Collects the list position, not the item index.
				needUpdateItems.add(position);
			}
		}
		if (needUpdateItems.isEmpty()) {
			controller.handler.removeCallbacksAndMessages(null);
		} else {
			controller.handler.sendEmptyMessage(2);
			controller.handler.postDelayed(this, 1000L);
		}
	}
}
