package com.cytanix.app.circle.circlerank.outbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.data.OutboxItem;

import java.util.ArrayList;

/** The outbox rows: the action (publish, comment, like...), its target and its time. */
final class OutboxAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<OutboxItem> list = new ArrayList<OutboxItem>();

	OutboxAdapter(Context context) {
		this.context = context;
	}

	void setList(ArrayList<OutboxItem> list) {
		this.list = list;
	}

	ArrayList<OutboxItem> getList() {
		return list;
	}

	void clearList() {
		list.clear();
	}

	/** The entry whose content code is code, null if none. */
	OutboxItem getItemByCode(long code) {
		for (OutboxItem item : list) {
			if (item.contentCode == code) {
				return item;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_circle28_outbox, null);
		}
		OutboxItem item = list.get(position);
		((TextView) convertView.findViewById(R.id.circle28_outbox_action_tv)).setText(item.actionName);
		((TextView) convertView.findViewById(R.id.circle28_outbox_target_tv)).setText(item.targetName != null ? item.targetName : item.senderName);
		((TextView) convertView.findViewById(R.id.circle28_outbox_time_tv)).setText(item.time);
		return convertView;
	}
}
