/*
 * Closes the QR screen when the card-list broadcast arrives with isused set to true. The same
 * action without that extra, as CardDeleteTask sends it, leaves the screen open.
 */
package com.cytanix.app.fishbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CardFinishReceiver extends BroadcastReceiver {

	final CardEWMActivity activity;
	
	CardFinishReceiver(CardEWMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean ifUse = intent.getBooleanExtra("isused", false);
		if (action.equals("com.cytanix.app.CardActivity") && ifUse) {
			activity.finish();
		}
	}
}
