/*
 * Copies the sender code from a ReceiverParams broadcast into the shared chat parameters.
 * lSenderCode and entityCode both get the same extra, 0 when absent, and lSenderCode keys the next
 * menu load.
 */
package com.cytanix.app.yuxin.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ParamsReceiver extends BroadcastReceiver {

	final CytanixFamilyActivity activity;

	ParamsReceiver(CytanixFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals("ReceiverParams")) {
			activity.chatParams.lSenderCode = intent.getLongExtra("com.cytanix.util.chat.params.ReceiverParams", 0);
			activity.chatParams.entityCode = intent.getLongExtra("com.cytanix.util.chat.params.ReceiverParams", 0);
		}
	}

}
