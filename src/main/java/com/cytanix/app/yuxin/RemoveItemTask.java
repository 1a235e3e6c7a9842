/*
 * Dismisses one message on a thread started by YuxinChatAdapter.dismissItem: it drops the
 * message's frame from the adapter, records its id in removedIds, then sets the row's type to 0 in
 * PersonChat.
 */
package com.cytanix.app.yuxin;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.util.provider.tables.PersonChats.PersonChat;

final class RemoveItemTask implements Runnable {

	final int code;
	final YuxinChatAdapter adapter;

	RemoveItemTask(YuxinChatAdapter yuxinChatAdapter, int msgCode) {
		adapter = yuxinChatAdapter;
		code = msgCode;
	}

	@Override
	public void run() {
		for (int i = 0; i < adapter.items.size(); i++) {
			if (adapter.items.get(i).left == code) {
				adapter.items.remove(i);
				adapter.removedIds.add(code);
				break;
			}
		}

		// The row update runs even when no frame matched.
		Context cr = adapter.context;
		int msgCode = code;
		ContentValues vw = new ContentValues();
		vw.put("type", Integer.valueOf(0));
		cr.getContentResolver().update(PersonChat.CONTENT_URI, vw, "_id=" + msgCode, null);
	}
}
