/*
 * Listens for a broadcast whose action is the WeChat entry activity name and, when its "Ret" extra
 * is 0, has the card result screen submit the facespot.
 */
package com.cytanix.app.shezhi.result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CardSubmitReceiver extends BroadcastReceiver {
	
	final FacespotResultCardActivity activity;
	
	CardSubmitReceiver(FacespotResultCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.cytanix.app.wxapi.WXEntryActivity")) {
			// A missing extra reads as -1 and, like any nonzero value, does nothing.
			switch(intent.getIntExtra("Ret", -1)) {
				case 0:
					activity.submitFacespot();
					break;
				default:
					break;
			}
		}
	}

}
