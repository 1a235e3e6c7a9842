package com.cytanix.app.circle.circlehome;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/**
 * The community's detail: its position (177/178, millionths of a degree) and address name (256);
 * with an address the address line opens the map.
 */
final class DetailCallback extends EngineCallback {

	final CircleHomeDetailActivity activity;

	DetailCallback(CircleHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.refreshView.onPullUpRefreshComplete();
		if (what != 0 || data == null) {
			return;
		}
		activity.longitude = data.getLong(177);
		activity.latitude = data.getLong(178);
		activity.addressName = data.getString(256);
		TextView address = (TextView) activity.findViewById(R.id.address_tv);
		if (address != null && activity.addressName != null) {
			address.setText(activity.addressName);
			address.setOnClickListener(activity);
		}
	}
}
