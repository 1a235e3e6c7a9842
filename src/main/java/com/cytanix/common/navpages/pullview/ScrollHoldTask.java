/*
 * Timer task that brings the header down to a height of 130 in steps of 10, posting code 4 after
 * each step. On reaching 130 it clamps the offset there, sends code 2 only if holding was false,
 * then cancels.
 */
package com.cytanix.common.navpages.pullview;

import java.util.TimerTask;

final class ScrollHoldTask extends TimerTask {
	final BasePullDownView pullView;

	ScrollHoldTask(BasePullDownView pullView) {
		this.pullView = pullView;
	}

	@Override
	public final void run() {
		if (pullView.finished) {
			cancel();
		} else {
			pullView.decreaseScrollOffset(10);
			if (pullView.scrollOffset > 130) {
				pullView.handler.sendEmptyMessage(4);
			} else {
				pullView.scrollOffset = 130;
				pullView.handler.sendEmptyMessage(4);
				if (!pullView.holding) {
					pullView.holding = true;
					pullView.handler.sendEmptyMessage(2);
				}
				cancel();
			}
		}
	}
}
