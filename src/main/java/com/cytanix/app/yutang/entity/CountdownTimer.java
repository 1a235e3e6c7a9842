/*
 * Shows a second-by-second countdown in the outside fragment's robTimeView, then hides that view
 * and refreshes the fragment once the time runs out.
 */
package com.cytanix.app.yutang.entity;

import android.os.CountDownTimer;
import android.view.View;

import com.cytanix.app.yutang.helper.TimeFormatter;

/**
 * 等待计时
 */
final class CountdownTimer extends CountDownTimer {

	final YutangItemEntityOutSideFragment fragment;
	
	public CountdownTimer(YutangItemEntityOutSideFragment fragment, long millisInFuture, long countDownInterval) {
		// Ticks are fixed at 1000 ms whatever countDownInterval is passed, so the display changes
		// once per second.
		super(millisInFuture, 1000);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.robTimeView.setVisibility(View.GONE);
		fragment.refresh();
	}

	@Override
	public void onTick(long millis) {
		fragment.robTimeView.setText(TimeFormatter.formatDuration(millis));
	}

}
