/*
 * Handles a claim-result broadcast for ImageDetailActivity, ignoring it once the activity is
 * finishing. An extra "result" of 0 sets harvest.exist to 1. Any other value, including the
 * default -1 when the extra is missing, sets it to 2, and the code is then passed to
 * showPickResult.
 */
package com.cytanix.app.fishmap.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ImageResultReceiver extends BroadcastReceiver {

	final ImageDetailActivity activity;
	
	ImageResultReceiver(ImageDetailActivity context) {
		activity = context;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && !activity.isFinishing()) {
			int result = intent.getIntExtra("result", -1);
			if (result == 0) {
				activity.harvest.exist = 1;
			} else {
				activity.harvest.exist = 2;
			}
			
			activity.showPickResult(result);
		}
	}
}
