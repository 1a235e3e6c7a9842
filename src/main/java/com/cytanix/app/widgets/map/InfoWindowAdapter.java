package com.cytanix.app.widgets.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/** The marker's info window for setupMap: the location's title. */
class InfoWindowAdapter implements AMap.InfoWindowAdapter {

	private final Context mContext;
	private final MapLocationData mData;

	InfoWindowAdapter(Context context, MapLocationData data) {
		mContext = context;
		mData = data;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		TextView view = new TextView(mContext);
		view.setText(mData.title);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
