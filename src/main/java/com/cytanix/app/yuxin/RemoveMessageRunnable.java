/*
 * Hides a message: it drops the first plainItems entry whose left matches messageCode, adds the
 * code to hiddenIds, and writes "1" into the longitude column of that row in the group's QuanChats
 * table.
 */
package com.cytanix.app.yuxin;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.util.provider.tables.QuanChats;

final class RemoveMessageRunnable implements Runnable {
	final GroupChatAdapter host;
	final int messageCode;
	RemoveMessageRunnable(GroupChatAdapter host, int messageCode) {
		this.host = host;
		this.messageCode = messageCode;
	}
	@Override
	public final void run() {
		for (int i = 0; i < host.plainItems.size(); i++) {
			if (host.plainItems.get(i).left == messageCode) {
				host.plainItems.remove(i);
				host.hiddenIds.add(messageCode);
				break;
			}
		}
		Context context = host.context;
		int code = messageCode;
		long lGroup = host.chatParams.lGroup;
		ContentValues values = new ContentValues();
		// The update runs even when no list entry matched; the selection targets the row whose _id
		// equals the code, for example "_id=42".
		values.put("longitude", "1");
		context.getContentResolver().update(
				QuanChats.getQuanChatUri(lGroup), values, "_id=" + code, null);
	}
}
