package com.cytanix.app.fishbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told by CardDetailActivity after a card was given; the list is read again.
 */
final class CardReceiver extends BroadcastReceiver {

	final CardActivity activity;

	CardReceiver(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
}
