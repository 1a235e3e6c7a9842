/*
 * Background task that fills in the link name of a chat message. It reads _group, messageCode and
 * linkcode from the map and derives htCode from the group with BitFields.clearLow. It then looks
 * up the label for htCode and linkcode with WorkChatDb.queryWorkerBook. If the label is non-empty,
 * it writes it to the linkName column of the WorkChats rows whose messageCode matches.
 */
package com.cytanix.app.facework.signcard;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.cytanix.common.entity.BitFields;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.widget.utils.AppCore;

final class UpdateLinkNameTask extends AsyncTask<AbstractEasyMap, Void, Integer> {

	private AppCore app;
	final FaceChatItemBase owner;

	public UpdateLinkNameTask(FaceChatItemBase owner, Context context) {
		this.owner = owner;
		app = (AppCore) context.getApplicationContext();
	}

	@Override
	protected Integer doInBackground(AbstractEasyMap... params) {
		AbstractEasyMap map = params[0];
		// Each parse throws NumberFormatException when its field is missing or not numeric, and
		// that ends the task.
		long linkGroup = Long.parseLong(map.getString("_group"));
		long messageCode = Long.parseLong(map.getString("messageCode"));
		long htCode = BitFields.clearLow(linkGroup);
		long linkCode = Long.parseLong(map.getString("linkcode"));
		String linkName = WorkChatDb.queryWorkerBook(app, htCode, linkCode).label;
		if (linkName != null && linkName.length() > 0) {
			ContentValues values = new ContentValues();
			values.put("linkName", linkName);
			// The where clause is built from a parsed long, so it holds only digits and perhaps a
			// minus sign.
			String whereSql = "messageCode = " + messageCode;
			app.getContentResolver().update(WorkChats.WorkChat.CONTENT_URI, values, whereSql, null);
		}

		// The result is always 0, and the task has no onPostExecute.
		return 0;
	}

}
