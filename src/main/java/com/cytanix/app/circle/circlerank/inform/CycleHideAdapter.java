package com.cytanix.app.circle.circlerank.inform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytanix.app.R;

/** One row per module name of CycleHideActivity; "check all" ticks every row. */
final class CycleHideAdapter extends BaseAdapter {

	final CycleHideActivity activity;

	CycleHideAdapter(CycleHideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.modules.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.modules[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_cycle_hide, parent, false);
		}
		((TextView) convertView.findViewById(R.id.cycle_hide_item_name_tv)).setText(activity.modules[position]);
		((CheckBox) convertView.findViewById(R.id.cycle_hide_item_cb)).setChecked(activity.checkAll);
		return convertView;
	}
}
