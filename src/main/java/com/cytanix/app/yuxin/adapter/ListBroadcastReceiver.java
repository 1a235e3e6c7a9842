/*
 * Receives list-update broadcasts and hands their YuxinListBroadcastData payload to the adapter's
 * postBroadcast. Other actions, and intents without the payload, are ignored.
 */
package com.cytanix.app.yuxin.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.chat.params.YuxinListBroadcastData;

import java.io.Serializable;

final class ListBroadcastReceiver extends BroadcastReceiver {
	
	final BeixinListAdapter adapter;

	ListBroadcastReceiver(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action, missing extras or a payload of another type throws inside the try and is
		// discarded, so such broadcasts change nothing.
		try {
			String action = intent.getAction();
			if (action.equals("com.cytanix.app.beixinlist.adapter")) {
				Serializable serializable = intent.getExtras().getSerializable("beixinlistAdapter");
				if (serializable != null) {
					YuxinListBroadcastData data = (YuxinListBroadcastData) serializable;
					this.adapter.postBroadcast(data);
				}
			}
		} catch (Exception e) {
		}
	}
	
}
