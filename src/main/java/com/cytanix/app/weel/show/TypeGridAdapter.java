package com.cytanix.app.weel.show;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Cells of the type grid: a type's name (tag 3) and its count (698). */
class TypeGridAdapter extends BaseAdapter {

	private final WeelShowTypeActivity activity;

	TypeGridAdapter(WeelShowTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		view.setText(item.getString(3) + " " + item.getLong(698));
		return view;
	}
}
