/*
 * Content observer that, on each change, sends message 1015 to the list adapter, with the
 * fragment's UI handler attached as the message object.
 */
package com.cytanix.app.yuquan.fragment;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

final class MessageObserver extends ContentObserver {
	
	final YuquanFragment fragment;
	
	MessageObserver(YuquanFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}
	
	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Message msg = new Message();
		msg.what = 1015;
		msg.obj = fragment.uiHandler;
		fragment.listAdapter.sendMessage(msg);
	}
	
}
