/*
 * Shows a count-up timer in one list row for how long that row has been fishing. start works out
 * the elapsed milliseconds in server time once and passes them to a tick listener, which formats
 * every tick after that. stop halts the timer, blanks it and hides it.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.views.MyChronometer;

final class SortChronometerHelper {

	final YutangSortAdapter owner;
	private MyChronometer timerView;
	private int startSeconds;

	public SortChronometerHelper(YutangSortAdapter owner, MyChronometer timerView, int startSeconds) {
		this.owner = owner;
		this.timerView = timerView;
		this.startSeconds = startSeconds;
	}

	public final void start() {
		if (timerView != null) {
			// 已钓鱼时长：服务端当前时间（按客户端流逝时间推算）减去开始钓鱼时间
			long chronometerDiff = (owner.serverStart + ((int) (System.currentTimeMillis() / 1000) - owner.serverTimeOffset) - startSeconds) * 1000;
			// A start later than the estimated server time would give a negative value, so the
			// display starts from zero.
			chronometerDiff = chronometerDiff < 0 ? 0 : chronometerDiff;

			timerView.setFormat("");
			timerView.setBase(0);
			timerView.setVisibility(View.VISIBLE);
			timerView.setOnChronometerTickListener(new SortChronometerTickListener(this, chronometerDiff));
			timerView.start();
		}
	}

	public final void stop() {
		timerView.stop();
		timerView.setText("");
		timerView.setVisibility(View.GONE);
	}
}
