package com.cytanix.app.chat.trace;

/** Once the map is set up, the first fix is asked for (only while autoLocate is on). */
final class LocateTask implements Runnable {

	final TraceLocationActivity activity;

	LocateTask(TraceLocationActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.autoLocate && activity.mapView != null) {
			activity.autoLocate = false;
			activity.mapView.startLocating();
		}
	}
}
