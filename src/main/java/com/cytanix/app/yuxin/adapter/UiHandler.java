/*
 * Handler that runs adapter updates on its looper's thread. It holds the adapter weakly so queued
 * messages do not keep it alive, and drops messages once the adapter is collected.
 */
package com.cytanix.app.yuxin.adapter;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.chat.params.YuxinItemData;

import java.lang.ref.WeakReference;

final class UiHandler extends Handler {

	private final WeakReference<BeixinListAdapter> adapterRef;
	
	public UiHandler(BeixinListAdapter adapter) {
		this.adapterRef = new WeakReference<BeixinListAdapter>(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.adapterRef.get() == null) {
			return;
		}
		
		switch (msg.what) {
		// Code 2001 carries a YuxinItemData in obj plus two ints, all passed to updateList; 2002
		// only refreshes the rows.
		case 2001:
			YuxinItemData data = (YuxinItemData) msg.obj;
			this.adapterRef.get().updateList(data, msg.arg1, msg.arg2);
			break;
		case 2002:
			this.adapterRef.get().notifyDataSetChanged();
			break;
		}
	}
	
}
