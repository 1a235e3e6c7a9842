/*
 * Passes message 1 to the detail fragment on this handler's thread. The fragment is held only
 * weakly, so a queued message does not keep it alive, and any other message code is ignored.
 */
package com.cytanix.app.yuzai.detail;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DetailHandler extends Handler {

	private final WeakReference<YuzaiDetailFragment> fragmentRef;
	private YuzaiDetailFragment current;
	
	public DetailHandler(YuzaiDetailFragment fragment) {
		fragmentRef = new WeakReference<YuzaiDetailFragment>(fragment);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Null here means the fragment has been collected, and the message is dropped.
		current = fragmentRef.get();
		if (current != null) {
			switch (msg.what) {
			// Content is bound before the raise guide is checked.
			case 1:
				current.bindContent();
				current.showRaiseGuide();
				break;
			}
		}
	}
}
