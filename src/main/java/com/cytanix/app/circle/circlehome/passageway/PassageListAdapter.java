package com.cytanix.app.circle.circlehome.passageway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.info.RecordInfo;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * The passages of the list screen: title (839), content (718), community (5) and time (the record
 * under 651). filterByCode keeps those of one community (0 all).
 */
final class PassageListAdapter extends BaseAdapter {

	private final CircleHomePassageListActivity activity;
	private ArrayList all = new ArrayList();
	private final ArrayList<CytanixMap> shown = new ArrayList<CytanixMap>();
	private long filterCode;

	PassageListAdapter(CircleHomePassageListActivity activity) {
		this.activity = activity;
	}

	void setItems(ArrayList items) {
		all = items;
		filterByCode(filterCode);
	}

	void filterByCode(long code) {
		filterCode = code;
		shown.clear();
		for (Object o : all) {
			CytanixMap item = (CytanixMap) o;
			if (code == 0 || item.getLong(5) == code) {
				shown.add(item);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_circle28_passage, null);
		}
		CytanixMap item = shown.get(position);
		RecordInfo record = new RecordInfo();
		if (item.getByteArray(651) != null) {
			record.parse(item.getByteArray(651));
		}
		String title = item.getString(0x347);
		((TextView) convertView.findViewById(R.id.circle28_passage_title_tv)).setText(title != null ? title : item.getString(0x2ce));
		((TextView) convertView.findViewById(R.id.circle28_passage_community_tv)).setText(String.valueOf(BaseApp.getInfoLoader().getName(item.getLong(5))));
		((TextView) convertView.findViewById(R.id.circle28_passage_time_tv)).setText(DateUtil.getChatDate(record.time));
		return convertView;
	}
}
