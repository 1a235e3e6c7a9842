package com.cytanix.app.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * The rank feed: each refresh adds a row at the end. A board row (the decoded lists 651 to 655) shows
 * each board's leader and size; a single record (739 = 1) shows its owner, value and place.
 */
final class RankAdapter extends BaseAdapter {

	private RankFiveActivity activity;
	private final ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();

	RankAdapter(RankFiveActivity activity) {
		this.activity = activity;
	}

	void refresh(CytanixMap entity) {
		rows.add(entity);
		notifyDataSetChanged();
	}

	void release() {
		rows.clear();
		activity = null;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public CytanixMap getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String describe(CytanixMap record) {
		return CytanixApp.getInfoLoader().getName(record.getLong(48)) + " " + record.getLong(669) + " 第" + record.getLong(-32764) + "名";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_road_rank, parent, false);
		}
		CytanixMap row = rows.get(position);
		StringBuilder text = new StringBuilder();
		if (row.getLong(739) == 1L) {
			text.append(describe(row));
		} else {
			for (int tag = 651; tag <= 655; tag++) {
				ArrayList records = row.getList_CytanixMap(tag);
				if (records != null && records.size() > 0) {
					if (text.length() > 0) {
						text.append('\n');
					}
					text.append(describe((CytanixMap) records.get(0))).append(" (").append(records.size()).append(")");
				}
			}
		}
		((TextView) convertView.findViewById(R.id.rank_text_tv)).setText(text);
		return convertView;
	}
}
