package com.cytanix.app.backstreet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.circle.circlework.model.CircleWorkItem;

/** The management grid: each menu item's icon above its label. */
final class GridAdapter extends BaseAdapter {

	final BackStreetManageActivity activity;

	GridAdapter(BackStreetManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CircleWorkItem item = (CircleWorkItem) getItem(position);
		tv.setText(item.name);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		return tv;
	}
}
