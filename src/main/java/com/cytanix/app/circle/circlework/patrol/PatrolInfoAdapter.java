package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.cytanix.app.CytanixApp;

/** Info window of a home or shop spot: its name on the spot kind's background. */
final class PatrolInfoAdapter implements AMap.InfoWindowAdapter {

	final TopicGirdMapActivity activity;
	final int imgId;
	final long entityCode;

	PatrolInfoAdapter(TopicGirdMapActivity activity, int imgId, long entityCode) {
		this.activity = activity;
		this.imgId = imgId;
		this.entityCode = entityCode;
	}

	public View getInfoWindow(Marker marker) {
		TextView view = InfoWindows.textView(activity);
		view.setBackgroundResource(imgId);
		CytanixApp.getInfoLoader().setName(view, entityCode, 0.0F);
		return view;
	}

	public View getInfoContents(Marker marker) {
		return null;
	}
}
