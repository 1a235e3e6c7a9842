/*
 * Checks off the UI thread whether any rows exist in the chat edit-text table for one chat, then
 * shows or hides a marker view in a list row to match. doInBackground runs the count query and
 * records the outcome in the hasLastEdit field. onPostExecute then reads that field on the UI
 * thread to set the visibility of the holder's hideView.
 */
package com.cytanix.app.yuxin.content;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuxin.adapter.ViewHolder;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.Chat;

public final class LastEditReader extends AsyncTask {

	private final String taskName = "ReadLastEditContentAsyncTask";

	private boolean finished = false;

	private CytanixApplication app;

	private ViewHolder holder;

	private short session;
	private long code;
	private long groupCode;

	private boolean hasLastEdit;

	public LastEditReader(CytanixApplication app, ViewHolder holder, short session, long code, long groupCode) {
		this.app = app;
		this.session = session;
		this.code = code;
		this.groupCode = groupCode;
		this.holder = holder;
	}
	

	private Integer queryEditCount() {
		Cursor cursor = null;
		try {
			String[] columns = {"count(1)"};
			String selection = "code=" + code;
			// Group chats match rows by groupCode and every other session by code. The number is
			// concatenated straight into the selection string.
			if (ChatParams.isGroupChat(app, session)) {
				selection = "code=" + groupCode;
			}

			cursor = app.getContentResolver().query(Chat.ChatEditText.CONTENT_URI, columns, selection, null, null);
			// Any positive count sets hasLastEdit. A zero count, a null cursor or an exception
			// leaves it false, so the view ends up invisible.
			if (cursor != null && cursor.moveToFirst()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					hasLastEdit = true;				
				}
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// The outcome travels through hasLastEdit, not through this return value, which is always
		// null.
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryEditCount();
	}

	@Override
	protected void onPostExecute(Object values) {
		try {
			if (hasLastEdit) {
				holder.hideView.setVisibility(View.VISIBLE);
			} else {
				holder.hideView.setVisibility(View.INVISIBLE);
			}
			super.onPostExecute(values);
		}catch(Exception e) {
			String log = "Exception:" + e;
		}
		finished = true;
	}
}
