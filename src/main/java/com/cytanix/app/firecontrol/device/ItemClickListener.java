package com.cytanix.app.firecontrol.device;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A device opens its detail ("info", "name", "entityCode"). */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final FireDeviceActivity activity;

	ItemClickListener(FireDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap device = (CytanixMap) activity.deviceList.get(position);
		Intent intent = new Intent(activity, FireDeviceDetailActivity.class);
		intent.putExtra("info", device);
		intent.putExtra("name", device.getString(256));
		intent.putExtra("entityCode", activity.entityCode);
		activity.startActivity(intent);
	}
}
