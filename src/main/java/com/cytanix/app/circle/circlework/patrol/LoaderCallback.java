package com.cytanix.app.circle.circlework.patrol;

import com.amap.api.maps.model.LatLng;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;
import com.cytanix.app.net.loader.DataLoader;

import java.util.ArrayList;

/** Each page of the chosen organisation's items joins the route and gets its markers. */
final class LoaderCallback implements DataLoader.Listener {

	final TopicGirdMapActivity activity;

	LoaderCallback(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	public void onLoaded(ArrayList rows) {
		for (Object o : rows) {
			PatrolPoint point = (PatrolPoint) o;
			activity.routeItems.add(point);
			activity.addItemMarker(new LatLng(point.latitude / 1E06, point.longitude / 1E06), point,
					point.type == 32 || point.type == 33 ? R.drawable.ic_patrol_item_shop : R.drawable.ic_patrol_item);
		}
	}
}
