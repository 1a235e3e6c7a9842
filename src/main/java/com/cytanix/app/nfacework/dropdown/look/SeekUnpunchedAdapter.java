/*
 * Lists look-history records from WorkChatDb for one group and session as unpunched entries. Each
 * row shows the staff name, a fixed 未打卡 label, and a date header on the first row of each day.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.Snapshot;
import com.cytanix.util.struct.header.Summary;

import java.util.ArrayList;
import java.util.Calendar;

public final class SeekUnpunchedAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Snapshot> records;
	private long groupId;
	private long sessionId;
	
	public SeekUnpunchedAdapter(Context context, long groupId, long sessionId) {
		this.context = context;
		this.groupId = groupId;
		this.sessionId = sessionId;
		records = new ArrayList<Snapshot>();
	}
	
	/**
	 * Reads the int as unsigned 32-bit seconds, so -1 becomes 4294967295, and formats month and
	 * day in the default time zone with leading zeros, so day 7 gives 07.
	 */
	private static String formatDate(int time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(((long) time & 0xffffffffL) * 1000);
		
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return String.valueOf((month < 10 ? "0" + month : month)) + "-" + String.valueOf((day < 10 ? "0" + day : day));
	}
	
	public ArrayList<Snapshot> getRecords() {
		return records;
	}

	/**
	 * Empties the current list before swapping in the new query result, so a list taken earlier
	 * from getRecords ends up empty; the adapter is not notified here.
	 */
	public void reload() {
		records.clear();
		records = WorkChatDb.queryLookHistory(context, groupId, sessionId);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeekUnpunchedHolder holder;
		if (convertView == null) {
			holder = new SeekUnpunchedHolder(this);
			convertView = View.inflate(context, R.layout.seek_nmessage_activity_item2, null);
			holder.staffName = (TextView) convertView.findViewById(R.id.tv_staff);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.lly_date);
			convertView.setTag(holder);
		} else {
			holder = (SeekUnpunchedHolder) convertView.getTag();
		}
		
		// Names come from the worker book of the group id after BitFields.clearLow, keyed by the
		// record's timeStart; with no entry the raw timeStart number is shown.
		Snapshot record = records.get(position);
		long tempGroupId = BitFields.clearLow(groupId);
		Summary workerBook = WorkChatDb.queryWorkerBook(context, tempGroupId, record.timeStart);
		String name = workerBook == null ? String.valueOf(record.timeStart) : workerBook.label;
		holder.staffName.setText(name);
		// Every row shows the same label; the record's type field is not read.
		holder.typeText.setText("未打卡");
		
		// show the date header only where the day changes from the previous row
		String currentDate = formatDate(record.countD);
		// Reads the previous record, e.g. rows dated A, A, B get headers at rows 0 and 2.
		if (position == 0 || !currentDate.equals(formatDate(records.get(position - 1).countD))) {
			holder.dateLayout.setVisibility(View.VISIBLE);
			holder.dateText.setText(currentDate);
		} else {
			holder.dateLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
