/*
 * Lists look-history records from WorkChatDb for one group and session. reload fills the list, and
 * getView shows each record's staff name, action type and time of day, plus a date header on the
 * first row of each day.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.Snapshot;
import com.cytanix.util.struct.header.Summary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class SeekActivityAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Snapshot> records;
	private long groupId;
	private long sessionId;
	
	public SeekActivityAdapter(Context context, long groupId, long sessionId) {
		this.context = context;
		this.groupId = groupId;
		this.sessionId = sessionId;
		records = new ArrayList<Snapshot>();
	}
	
	/**
	 * Formats seconds as MM-dd in the default time zone. The int is read as unsigned 32-bit
	 * seconds, so -1 becomes 4294967295; single-digit parts get a leading zero, so month 3 gives
	 * 03.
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
		SeekActivityHolder holder;
		if (convertView == null) {
			holder = new SeekActivityHolder(this);
			convertView = View.inflate(context, R.layout.seek_nmessage_activity_item, null);
			holder.staffName = (TextView) convertView.findViewById(R.id.tv_staff);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.lly_date);
			convertView.setTag(holder);
		} else {
			holder = (SeekActivityHolder) convertView.getTag();
		}
		
		// Names come from the worker book of the group id after BitFields.clearLow, keyed by the
		// record's timeStart; with no entry the raw timeStart number is shown.
		Snapshot record = records.get(position);
		long tempGroupId = BitFields.clearLow(groupId);
		Summary workerBook = WorkChatDb.queryWorkerBook(context, tempGroupId, record.timeStart);
		String name = workerBook == null ? String.valueOf(record.timeStart) : workerBook.label;
		holder.staffName.setText(name);
		holder.typeText.setText(FishWorkUtil.getFishActionName(record.flagA));
		// countD holds seconds; the time of day uses the default time zone.
		holder.timeText.setText(new SimpleDateFormat("HH:mm").format(new Date(record.countD * 1000l)));
		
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
