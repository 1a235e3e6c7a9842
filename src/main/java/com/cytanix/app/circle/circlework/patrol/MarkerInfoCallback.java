package com.cytanix.app.circle.circlework.patrol;

import com.amap.api.maps.model.Marker;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;

/** An item's details arrived: its info window opens on its marker. */
final class MarkerInfoCallback extends EngineCallback {

	final TopicGirdMapActivity activity;
	final PatrolPoint point;
	final Marker marker;

	MarkerInfoCallback(TopicGirdMapActivity activity, PatrolPoint point, Marker marker) {
		this.activity = activity;
		this.point = point;
		this.marker = marker;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.showItemInfo(marker, point);
		} else {
			activity.toast("获取数据未成功");
		}
	}
}
