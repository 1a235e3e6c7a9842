/*
 * Shows a non-cancelable countdown dialog. Its length is 5 minutes when the application reports a
 * connection and 30 minutes otherwise, minus the seconds already used. The treat button starts
 * TreatTask; on success that task swaps countDownTimer for a 60-second one and calls
 * treatCallback. The dialog closes on confirm or when a timer finishes.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class TreatDialog extends Dialog implements View.OnClickListener {

	private int totalSeconds = 30 * 60;
	
	private int usedSeconds;
	CytanixActivity activity;

	TreatCountDownTimer countDownTimer;
	
	TreatCallback treatCallback;
	
	private TreatDismissListener actionListener;

	ImageView animImage;

	public TreatDialog(CytanixActivity context, int usedSeconds) {
		super(context, R.style.dialog);
		activity = context;
		setCancelable(false);
		setContentView(R.layout.facenest_treat_dialog);
		
		if (context.application.isConnected()) {
			totalSeconds = 5 * 60;
		} else {
			totalSeconds = 30 * 60;
		}
		this.usedSeconds = usedSeconds;
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_treat).setOnClickListener(this);
		animImage = (ImageView) findViewById(R.id.iv_anim);

		// With 60 or fewer seconds left the treat controls are hidden. For example, connected (300
		// s) with 250 used leaves 50, so they hide and the animation starts.
		if (totalSeconds - this.usedSeconds < 61) {
			findViewById(R.id.rlyt_treat).setVisibility(View.GONE);
			findViewById(R.id.llyt_treat_notice).setVisibility(View.GONE);
		}

		TextView timerText = (TextView) findViewById(R.id.tv_time);

		if (totalSeconds - this.usedSeconds < 61) {
			try {
				// The cast fails if the image holds another kind of drawable; the catch ignores
				// that and the timer still starts.
				AnimationDrawable ad = (AnimationDrawable) animImage.getDrawable();
				ad.stop();
				ad.start();
			} catch (Exception e) {
			}
		}
		countDownTimer = new TreatCountDownTimer(this, timerText, (totalSeconds - this.usedSeconds) * 1000, 1000);

		countDownTimer.start();
	}
	
	public void setTreatCallback(TreatCallback callback) {
		treatCallback = callback;
	}

	@Override
	public void dismiss() {
		// Cancelling the timer keeps a running countdown from updating the closed view or calling
		// dismiss again when it ends.
		if (countDownTimer != null) { countDownTimer.cancelTimer(); }
		if (animImage != null && animImage.getDrawable() != null && animImage.getDrawable() instanceof AnimationDrawable) { ((AnimationDrawable) animImage.getDrawable()).stop(); }
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			TreatDismissListener listener = actionListener;
			dismiss();
			break;
		case R.id.btn_treat:
			try {
				new TreatTask(this).execute();
			} catch (Exception e) {
				activity.toast("治疗失败");
			}
			break;
		}
	}
	
}
