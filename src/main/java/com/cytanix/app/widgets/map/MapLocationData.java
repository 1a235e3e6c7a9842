package com.cytanix.app.widgets.map;

/** What AMapView.setupMap shows: a position, zoom level and a marker with title and icon. */
public class MapLocationData {
	public double latitude;
	public double longitude;
	public float zoom;
	public String title;
	public int iconRes;
}
