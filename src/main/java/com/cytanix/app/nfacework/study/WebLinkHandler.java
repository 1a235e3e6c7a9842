/*
 * Receives the upload thread's message on the handler's thread and, when arg1 is 1, passes the
 * built FaceChatMessage to sendLinkMessage; any other value is dropped.
 */
package com.cytanix.app.nfacework.study;

import android.os.Handler;
import android.os.Message;

final class WebLinkHandler extends Handler {

	final WebLinkActivity activity;

	WebLinkHandler(WebLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			// 网址链接
			activity.sendLinkMessage(0, msg.obj);
			break;
		}
	}

}
