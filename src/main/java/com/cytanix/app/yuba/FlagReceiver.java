/*
 * Reacts to a broadcast's int "flag" extra. A value of 1 finishes the given activity, and 2 or 3
 * reset the application mode to 0 and hand the flag to the listener. Any other value, including a
 * missing extra, is ignored, as is a null intent.
 */
package com.cytanix.app.yuba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.LongCallback;

public final class FlagReceiver extends BroadcastReceiver {

	private CytanixActivity activity;
	public LongCallback listener;

	public FlagReceiver(CytanixActivity activity, LongCallback listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		int longExtra = intent.getIntExtra("flag", 0);
		switch (longExtra) {
		case 1:
			activity.finish();
			break;
		case 2:
		case 3:
			activity.application.setMode(0);
			listener.onKeyReceived(longExtra);
			break;
		default:
			break;
		}
	}
}
