package com.cytanix.app.daemon;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cytanix.nemo.util.base.BaseApp;

/**
 * The state of the route trace being recorded, kept in the app's preferences so a trace service
 * restarted by the system picks it up again: the last accepted place (degrees), its accuracy,
 * the upload delay, the trace's room and its start time (milliseconds; 0 when no trace runs).
 */
public final class LocationState {

	private static final String PREFS = "trace_state";

	private LocationState() {
	}

	private static SharedPreferences prefs() {
		return BaseApp.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static double getLatitude() {
		return Double.longBitsToDouble(prefs().getLong("latitude", 0L));
	}

	public static void setLatitude(double latitude) {
		prefs().edit().putLong("latitude", Double.doubleToLongBits(latitude)).apply();
	}

	public static double getLongitude() {
		return Double.longBitsToDouble(prefs().getLong("longitude", 0L));
	}

	public static void setLongitude(double longitude) {
		prefs().edit().putLong("longitude", Double.doubleToLongBits(longitude)).apply();
	}

	public static void setAccuracy(float accuracy) {
		prefs().edit().putFloat("accuracy", accuracy).apply();
	}

	public static void setDelayTime(long delayTime) {
		prefs().edit().putLong("delay", delayTime).apply();
	}

	public static long getRoomCode() {
		return prefs().getLong("room", 0L);
	}

	public static long getStartTime() {
		return prefs().getLong("start", 0L);
	}

	public static void setStartTime(long startTime) {
		prefs().edit().putLong("start", startTime).apply();
	}

	/** A trace runs while it has a start time. */
	public static boolean isTracing() {
		return getStartTime() != 0;
	}
}
