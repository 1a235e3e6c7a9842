package com.cytanix.app.circle.circlehome.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** Rows of SingleSelectActivity: each item is a map with its code under 48, shown by name. */
final class SingleSelectAdapter extends BaseAdapter {

	final SingleSelectActivity activity;

	SingleSelectAdapter(SingleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_single_select, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.single_select_name_tv);
		CytanixApp.getInfoLoader().setName(nameView, ((CytanixMap) getItem(position)).getLong(48), 1.0f);
		return convertView;
	}
}
