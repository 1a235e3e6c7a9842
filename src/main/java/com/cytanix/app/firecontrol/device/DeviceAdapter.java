package com.cytanix.app.firecontrol.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** The screen's devices (its deviceList: code 48, name 256), one name a row. */
class DeviceAdapter extends BaseAdapter {

	private FireDeviceActivity activity;

	DeviceAdapter(FireDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity == null || activity.deviceList == null ? 0 : activity.deviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		CytanixMap device = (CytanixMap) getItem(position);
		String name = device.getString(256);
		if (name != null && name.length() > 0) {
			row.setText(name);
		} else {
			CytanixApp.getInfoLoader().setName(row, device.getLong(48), 0.0F);
		}
		return row;
	}

	void release() {
		activity = null;
	}
}
