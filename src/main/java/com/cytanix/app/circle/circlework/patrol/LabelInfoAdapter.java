package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlework.patrol.model.PatrolLabel;

/** Info window of a member on the route: the member's name; a tap opens the profile. */
final class LabelInfoAdapter implements AMap.InfoWindowAdapter {

	final TopicGirdMapActivity activity;
	final PatrolLabel label;

	LabelInfoAdapter(TopicGirdMapActivity activity, PatrolLabel label) {
		this.activity = activity;
		this.label = label;
	}

	public View getInfoWindow(Marker marker) {
		TextView view = InfoWindows.textView(activity);
		CytanixApp.getInfoLoader().setName(view, label.ownerCode, 0.0F);
		return view;
	}

	public View getInfoContents(Marker marker) {
		return null;
	}
}
