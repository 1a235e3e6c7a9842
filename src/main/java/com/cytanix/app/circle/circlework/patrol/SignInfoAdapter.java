package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlework.patrol.model.PatrolSign;

/** Info window of a task sign: its publisher; a tap opens the task. */
final class SignInfoAdapter implements AMap.InfoWindowAdapter {

	final TopicGirdMapActivity activity;
	final PatrolSign sign;

	SignInfoAdapter(TopicGirdMapActivity activity, PatrolSign sign) {
		this.activity = activity;
		this.sign = sign;
	}

	public View getInfoWindow(Marker marker) {
		TextView view = InfoWindows.textView(activity);
		CytanixApp.getInfoLoader().setName(view, sign.code, 0.0F);
		view.append(" 的任务");
		return view;
	}

	public View getInfoContents(Marker marker) {
		return null;
	}
}
