package com.cytanix.app.firecontrol.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0, sent a second after the screen opens, starts the animation. */
class AniHandler extends Handler {

	private final FireGameAniActivity activity;

	AniHandler(FireGameAniActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.startAnimation();
		}
	}
}
