package com.cytanix.app.backstreet.goods;

import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The "添加街道" footer adds an empty street name row to the list. */
final class BackStreetAddStreetClickListener implements View.OnClickListener {

	final BackStreetCustomStreetActivity activity;

	BackStreetAddStreetClickListener(BackStreetCustomStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CytanixMap street = new CytanixMap();
		street.put(256, "");
		street.put(678, 0L);
		street.put(662, 0L);
		activity.streetList.add(street);
		activity.adapter.setData(activity.streetList, activity.resultList);
	}
}
