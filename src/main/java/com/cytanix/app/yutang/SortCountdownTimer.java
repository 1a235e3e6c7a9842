/*
 * Manages one row's countdown text. Ticks write the remaining time. Finishing blanks and hides the
 * text and shows the rob button. reset blanks the text and cancels the timer.
 */
package com.cytanix.app.yutang;

import android.os.CountDownTimer;
import android.view.View;

import com.cytanix.app.yutang.helper.TimeFormatter;

final class SortCountdownTimer extends CountDownTimer {

	private SortItemViewHolder holder;

	protected SortCountdownTimer(SortItemViewHolder holder) {
		super(0, 0);
		this.holder = holder;
	}

	public final void reset() {
		holder.fishingText.setText("");
		this.cancel();
	}

	@Override
	public final void onFinish() {
		holder.fishingText.setText("");
		holder.fishingText.setVisibility(View.GONE);
		holder.robImage.setVisibility(View.VISIBLE); // 倒计时结束后显示抢鱼按钮
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		holder.fishingText.setText(TimeFormatter.formatDuration(millisUntilFinished));
	}
}
