/*
 * Deletes a card by having CardOperation update its status with the code and serial. On success it
 * broadcasts the card-list action and closes the detail screen; a nonzero what or result shows a
 * delete-failed toast instead.
 */
package com.cytanix.app.fishbag;

import android.content.Intent;

import com.cytanix.app.message.CardOperation;
import com.cytanix.util.widget.utils.NetCallback;

final class CardDeleteTask implements NetCallback {

	final CardDetailActivity activity;
	final long cardCode;
	final int serial;

	CardDeleteTask(CardDetailActivity activity, long cardCode, int serial) {
		this.activity = activity;
		this.cardCode = cardCode;
		this.serial = serial;
	}
	
	@Override
	public final Object request() {
		return new CardOperation(activity.application).updateCardStatus(cardCode, serial);
	}
	
	@Override
	public final void onResult(int what, Object result) {
		if (what != 0 || (Integer) result != 0) {
			activity.toastNow("删除失败");
			return;
		}
		// The broadcast carries no isused extra, so CardFinishReceiver in CardEWMActivity ignores
		// it.
		Intent intent = new Intent();
		intent.setAction("com.cytanix.app.CardActivity");
		activity.sendBroadcast(intent);
		activity.finish();
	}
	
}
