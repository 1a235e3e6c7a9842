/*
 * Timer task that closes the pull header. Each run calls decreaseScrollOffset(10) and posts code 4
 * to redraw; at zero or below it clamps the offset to 0 and cancels, and it also cancels once the
 * view reports finished.
 */
package com.cytanix.common.navpages.pullview;

import java.util.TimerTask;

final class ScrollBackTask extends TimerTask {
	final BasePullDownView pullView;

	ScrollBackTask(BasePullDownView pullView) {
		this.pullView = pullView;
	}

	@Override
	public final void run() {
		if (pullView.finished) {
			cancel();
		} else {
			pullView.decreaseScrollOffset(10);
			if (pullView.scrollOffset > 0) {
				pullView.handler.sendEmptyMessage(4);
			} else {
				pullView.scrollOffset = 0;
				pullView.handler.sendEmptyMessage(4);
				cancel();
			}
		}
	}
}
