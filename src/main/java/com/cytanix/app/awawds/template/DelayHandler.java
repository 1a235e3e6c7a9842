package com.cytanix.app.awawds.template;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytanix.app.R;

/**
 * The tick of the fields still to fill: every second the dotted outlines of the winner and the
 * date blink (shown, then gone) until the screen closes.
 */
final class DelayHandler extends Handler {

	final AwardSendActivity activity;
	boolean shown = true;

	DelayHandler(AwardSendActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		shown = !shown;
		int background = shown ? R.drawable.bg_common_rectangle_dotted_grey2 : 0;
		activity.winnerNameTv.setBackgroundResource(background);
		activity.timeTv.setBackgroundResource(background);
		sendEmptyMessageDelayed(0, 1000);
	}
}
