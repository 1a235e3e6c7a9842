/*
 * Calls smoothScrollBy on the fragment's list with msg.arg1 and 50 for each message. It holds the
 * fragment weakly, so a pending message does nothing once the fragment has been collected.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ScrollHandler extends Handler {
	private final WeakReference<YuquanBaseFragment> fragmentRef;

	public ScrollHandler(YuquanBaseFragment fragment) {
		this.fragmentRef = new WeakReference<YuquanBaseFragment>(fragment);
	}

	public final void handleMessage(Message msg) {
		if (fragmentRef.get() == null) {
			return;
		}
		if (fragmentRef.get().listView != null) {
			fragmentRef.get().listView.smoothScrollBy(msg.arg1, 50);
		}
		super.handleMessage(msg);
	}
}
