package com.cytanix.app.firecontrol.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A picked type goes back as "type" (662), "sub" (712), "code" (706, a long) and "name" (256). */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

	private final FireDeviceTypeActivity activity;

	DeviceItemClickListener(FireDeviceTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap type = (CytanixMap) activity.adapter.types.get(position);
		Intent data = new Intent();
		data.putExtra("type", (int) type.getLong(662));
		data.putExtra("sub", (int) type.getLong(712));
		data.putExtra("code", type.getLong(706));
		data.putExtra("name", type.getString(256));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
