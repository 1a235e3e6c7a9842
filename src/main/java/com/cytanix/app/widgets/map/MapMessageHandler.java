package com.cytanix.app.widgets.map;

import android.os.Handler;
import android.os.Looper;

/** The view's handler on the main thread. */
class MapMessageHandler extends Handler {

	MapMessageHandler(AMapView view) {
		super(Looper.getMainLooper());
	}
}
