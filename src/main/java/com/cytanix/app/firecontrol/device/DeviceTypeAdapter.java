package com.cytanix.app.firecontrol.device;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The device types, one name (256) a row. */
class DeviceTypeAdapter extends ArrayAdapter<String> {

	ArrayList types = new ArrayList();

	DeviceTypeAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	void setTypes(ArrayList types) {
		this.types = types;
		clear();
		for (Object type : types) {
			add(((CytanixMap) type).getString(256));
		}
	}
}
