/*
 * Runs a PoolSync request off the main thread and applies its integer result to the owning
 * TreatDialog on the main thread. A result of -1 means the request threw, and it is ignored
 * silently. A result of 0 hides the treat controls, restarts the animation, replaces the countdown
 * with a 60-second one and notifies treatCallback. Code 32 and any other code show failure toasts.
 */
package com.cytanix.app.yutang.helper;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;

final class TreatTask extends AsyncTask<Void, Void, Integer> {
	
	final TreatDialog owner;

	TreatTask(TreatDialog treatDialog) {
		this.owner = treatDialog;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return requestTreat();
	}

	@Override
	protected void onPostExecute(Integer errorCode) {
		
		if (errorCode == -1)
			return;
		
		if (errorCode == 0) {
			owner.activity.toast("治疗成功");
			owner.findViewById(R.id.rlyt_treat).setVisibility(View.GONE);
			owner.findViewById(R.id.llyt_treat_notice).setVisibility(View.GONE);

			TextView timerText = (TextView) owner.findViewById(R.id.tv_time);
			// The old timer must be cancelled first; otherwise it keeps ticking into the same
			// TextView and dismisses the dialog when it ends.
			if (owner.countDownTimer != null) {
				owner.countDownTimer.cancelTimer();
			}

			try {
				AnimationDrawable ad = (AnimationDrawable) owner.animImage.getDrawable();
				ad.stop();
				ad.start();
			} catch (Exception e) {
			}

			owner.countDownTimer = new TreatCountDownTimer(owner, timerText, 60 * 1000, 1000);
			owner.countDownTimer.start();
			if (owner.treatCallback != null) {
				owner.treatCallback.onTreat();
			}
		} else if (errorCode == 32) {
			owner.activity.toast("鱼数不够");
		} else {
			owner.activity.toast("治疗失败");
		}
	}
	
	private Integer requestTreat() {
		int errorCode = -1;
		try {
			errorCode = new PoolSync(owner.activity.application).getPoolInfo();
		} catch (Exception e) {
		}
		return errorCode;
	}
}
