/*
 * Routes messages by arg1: 1 passes msg.obj, cast to ItemInfo, to publishWithCheck, and any other
 * value is ignored.
 */
package com.cytanix.app.yuquan.publishwords;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.cache2.ItemInfo;

final class PublishHandler extends Handler {

	final PublishWordsActivity activity;

	PublishHandler (PublishWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			// LoadUrlTask sends arg1 1 with its ItemInfo here.
			activity.publishWithCheck((ItemInfo) msg.obj);
			break;
		default:
			break;
		}
	}
}
