/*
 * List adapter that loads group records from the QuanChats RecordGroup content provider and shows
 * each as an icon plus a name. onLoadStateChanged reads every row into a HashEasyMap keyed by
 * column name and queues it with addPending, while getPageSize runs a separate count query on the
 * same URI. getView and getItemValue read values back from getData() by position and column name.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.provider.tables.QuanChats;

import java.util.ArrayList;
import java.util.List;

public final class QunListAdapter extends SimpleEasyAdapter {
	
	/**
	 * Snapshot of the loaded entries, rebuilt by onDataLoaded.
	 */
	private List<AbstractEasyMap> records;

	public QunListAdapter(Context context) {
		super(context, null, null);
		records = new ArrayList<AbstractEasyMap>();
	}
	
	@Override
	public String getItemValue(int position, String field) {
		return getData().getItemValue(position, field);
	}

	@Override
	protected void onDataLoaded(int state) {
		// Clearing first keeps a reload from appending the same entries twice.
		records.clear();
		for (int i = 0; i < getData().size(); i++) {
			records.add((AbstractEasyMap) getData().get(i));
		}
	}

	@Override
	protected void onLoadStateChanged(ThreadState state) {
		// Column order here fixes the cursor index, so each value is read with getString at the
		// same position as its key.
		String[] projection = new String[] { 
				"_id",
				"strName",
				"lCode",
				"strSign",
				"iNum" };
		Uri queryUri = QuanChats.RecordGroup.CONTENT_URI;

		long time = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(queryUri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Checked once per row, so a stopped load keeps the rows queued so far and
					// ends early.
					if (state.isStopped()) {
						break;
					}
					HashEasyMap data = new HashEasyMap();
					for (int i = 0, length = projection.length; i < length; i++) {
						// Every column is stored as a string; lCode is parsed back to a number in
						// getView.
						data.putValue(projection[i], cursor.getString(i));
					}
					getData().addPending(data);
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// the error text is written to the log
			String error = "loading error:" + e;
			String report = "Exception:" + e;
			Log.e("QunListAdapter", error, e);
		} finally {
			// Closing in finally releases the cursor whether the loop ends, breaks or throws.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String summary = "loading, end, cost time:" + ((System.currentTimeMillis() - time) / 1000) + "s, count:"
				+ getPageSize();
	}

	@Override
	protected void setLoadFlags(boolean isOnlineComplete, boolean isLocalComplete) {
	}

	@Override
	protected void onBeforeReload() {
	}

	@Override
	protected int getPageSize() {
		String[] projection = new String[] { "count(1)" };
		Uri queryUri = QuanChats.RecordGroup.CONTENT_URI;

		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(queryUri, projection, null, null, null);

			// A null or empty cursor, or any exception, leaves count at 0.
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			// log texts are built but not written anywhere
			String error = "loadCount error:" + e;
			String report = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String summary = "loadCount, count:" + count;
		return count;	
	}

	@Override
	protected void onDataRefreshed() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout once and caches its two views in a ViewHolder tag;
		// recycled rows reuse them.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.shezhi_qunxiaoxidlg_listitem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_qun);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setImageResource(R.drawable.shezhi_12);

		String strNum = getItemValue(position, "lCode");
		// Long.parseLong throws NumberFormatException if lCode is null or not a number.
		long code = Long.parseLong(strNum);
		String title = getItemValue(position, "strName");
		// With an empty name the parsed code is shown, so an lCode of 007 displays as 7.
		if (TextUtils.isEmpty(title)) {
			holder.title.setText("" + code);
		} else {
			holder.title.setText(title);
		}
		return convertView;
	}
}
