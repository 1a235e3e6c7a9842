/*
 * Background countdown for CardDealer: each second it posts message 1 to the game's handler and
 * updates remainingTime and elapsedTime, and on the final tick it submits the result.
 */
package com.cytanix.app.yuxin.game;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final CardDealer game;

	CountdownRunnable(CardDealer game) {
		this.game = game;
	}

	@Override
	public final void run() {
		// finished is checked only before each sleep, so a stop during a sleep still lets that
		// tick run. With totalTime 300, the first tick leaves 299 remaining and 1 elapsed.
		for (int i = game.totalTime; i > 0 && !game.finished; i--) {
			try {
				Thread.sleep(1000);
				Message msg = new Message();
				msg.what = 1;
				game.handler.sendMessage(msg);
				game.remainingTime = i - 1;
				game.elapsedTime = game.totalTime - i + 1;
				if (i == 1) {
					game.submitResult();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
