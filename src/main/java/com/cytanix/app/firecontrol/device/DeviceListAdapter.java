package com.cytanix.app.firecontrol.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's devices by type; a device opens its detail ("info", "name", "entityCode"). */
class DeviceListAdapter extends DeviceGroupAdapter implements ExpandableListView.OnChildClickListener {

	private final FireDeviceListActivity activity;

	DeviceListAdapter(FireDeviceListActivity activity, ExpandableListView listView) {
		super(activity);
		this.activity = activity;
		listView.setOnChildClickListener(this);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView row = convertView != null ? (TextView) convertView : new TextView(context);
		row.setPadding(72, 24, 24, 24);
		row.setText(deviceName((CytanixMap) getChild(groupPosition, childPosition)));
		return row;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		CytanixMap device = (CytanixMap) getChild(groupPosition, childPosition);
		Intent intent = new Intent(activity, FireDeviceDetailActivity.class);
		intent.putExtra("info", device);
		intent.putExtra("name", deviceName(device));
		intent.putExtra("entityCode", activity.entityCode);
		activity.startActivity(intent);
		return true;
	}
}
