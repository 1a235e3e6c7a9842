/*
 * Turns message codes into loading-indicator calls on the popup's activity: what 1 shows it, what
 * 0 hides it, and any other code is ignored.
 */
package com.cytanix.app.yuxin;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class LoadingHandler2 extends Handler {
	
	/**
	 * Held weakly so queued messages do not keep the popup reachable; once it is collected,
	 * messages are dropped.
	 */
	private WeakReference<YuxinSimpleMenuPopup> menuRef;
		
	public LoadingHandler2(YuxinSimpleMenuPopup mainFragement) {
		menuRef = new WeakReference<YuxinSimpleMenuPopup>(mainFragement);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (menuRef == null || menuRef.get() == null) {
			return;
		}
		if (msg.what == 1) {
			menuRef.get().activity.showLoading();
		} else if (msg.what == 0) {
			menuRef.get().activity.hideLoading();
		}
	}
	
}
