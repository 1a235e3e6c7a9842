package com.cytanix.app.mydiary;

import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.widgets.map.MapLocationListener;

/**
 * The diary's own location fix, asked for when no hotspot location was saved: its city becomes the
 * weather location and is shown above the weather; the locating stops either way.
 */
class LocationCallback implements MapLocationListener {

	private final MyDiaryMainActivity activity;

	LocationCallback(MyDiaryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		activity.hasLocation = true;
		activity.location = location.getCity();
		activity.resolveLocation(activity.location);
		((TextView) activity.findViewById(R.id.mydiary_weather_location_tv)).setText(location.getCity() + location.getDistrict());
		activity.weatherTask = new WeatherTask(activity);
		activity.weatherTask.execute();
		if (activity.mapLoader != null) activity.mapLoader.release();
	}

	@Override
	public void onLocationFailed(AMapLocation location) {
		if (activity.mapLoader != null) activity.mapLoader.release();
	}
}
