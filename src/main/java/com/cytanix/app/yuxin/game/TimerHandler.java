/*
 * Turns each countdown tick into an mm:ss clock string and a progress value, and ignores any other
 * message code.
 */
package com.cytanix.app.yuxin.game;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	final CardDealer game;

	TimerHandler(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg) {
		int value;
		switch (msg.what) {
		case 1:
			value = game.remainingTime;
			// For 299 remaining seconds: 299/60 = 4 and 299%60 = 59, shown as 04:59.
			int mins = value / 60;
			int secs = value % 60;
			String minText = String.format("%02d", mins);
			String secText = String.format("%02d", secs);
			game.clockText.setText(minText + ":" + secText);
			game.progressBar.setProgress(game.elapsedTime);
			break;
		default:
			break;
		}
	}
}
