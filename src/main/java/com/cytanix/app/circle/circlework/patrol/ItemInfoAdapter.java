package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;

/** Info window of a dropped item: who dropped it and how far away it is. */
final class ItemInfoAdapter implements AMap.InfoWindowAdapter {

	final TopicGirdMapActivity activity;
	final PatrolPoint point;

	ItemInfoAdapter(TopicGirdMapActivity activity, PatrolPoint point) {
		this.activity = activity;
		this.point = point;
	}

	public View getInfoWindow(Marker marker) {
		TextView view = InfoWindows.textView(activity);
		CytanixApp.getInfoLoader().setName(view, point.ownerCode, 0.0F);
		view.append("  " + point.distance + "m");
		return view;
	}

	public View getInfoContents(Marker marker) {
		return null;
	}
}
