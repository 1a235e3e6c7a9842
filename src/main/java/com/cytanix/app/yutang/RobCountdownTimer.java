/*
 * Counts down in countdownText and, at the end, may show the facenest_btn_rob button in the cell's
 * action view.
 */
package com.cytanix.app.yutang;

import android.os.CountDownTimer;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;

class RobCountdownTimer extends CountDownTimer {

	final YutangItemAdapter owner;
	private ItemViewHolder holder;
	
	public RobCountdownTimer(YutangItemAdapter owner, ItemViewHolder holder, long millisInFuture, long countDownInterval) {
		// The superclass is given a one-second interval, so onTick refreshes the text about once
		// per second.
		super(millisInFuture, 1000);
		this.owner = owner;
		this.holder = holder;
	}

	/**
	 * Cancels first, so a later tick or finish can't write to the views after they are hidden.
	 */
	public void dismiss(){
		cancel();
		holder.countdownText.setVisibility(View.GONE);
		holder.actionView.setVisibility(View.GONE);
	}
	
	@Override
	public void onFinish() {
		// The button appears only when userId differs from the fragment's nest code. The countdown
		// text is hidden either way.
		if(owner.userId != owner.fragment.getNestCode()){
			holder.actionImage.setImageResource(R.drawable.facenest_btn_rob);
			holder.actionView.setVisibility(View.VISIBLE);
		}
		holder.countdownText.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	  	String time = TimeFormatter.formatDuration(millisUntilFinished);
		holder.countdownText.setText(time); 
	}

}
