/*
 * Counts a seat's rob wait down in its bottom text, ticking once a second, then shows the rob
 * button if the signed-in account differs from the fragment's entity code, and hides the text. The
 * adapter keeps these timers by grid position in robTimers.
 */
package com.cytanix.app.yutang.entity;

import android.os.CountDownTimer;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;

final class ChairCountdownTimer extends CountDownTimer {

	final FaceNestAdapter adapter;
	
	private ViewHolder holder;

	public ChairCountdownTimer(FaceNestAdapter adapter, ViewHolder holder, long millisInFuture, long countDownInterval) {
		super(millisInFuture, 1000);
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * The adapter calls this before dropping a timer, so the seat's text and button don't stay on
	 * screen.
	 */
	public void cancelAndHide() {
		cancel();
		holder.bottomText.setVisibility(View.GONE);
		holder.upLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {
		if (adapter.userId != adapter.fragment.getEntityCode()) {
			holder.upImage.setImageResource(R.drawable.facenest_btn_rob);
			holder.upLayout.setVisibility(View.VISIBLE);
		}

		holder.bottomText.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		holder.bottomText.setText(TimeFormatter.formatDuration(millisUntilFinished));
	}
}
