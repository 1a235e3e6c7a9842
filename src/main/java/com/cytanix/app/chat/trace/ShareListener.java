package com.cytanix.app.chat.trace;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.cytanix.app.chat.PopupBuilder;

/** A share target was chosen: a shot of the map is taken and shared to it. */
final class ShareListener implements PopupBuilder.OnShareListener {

	final ChatTraceActivity activity;

	ShareListener(ChatTraceActivity activity) {
		this.activity = activity;
	}

	public void onShare(final String title) {
		activity.onRequestStart();
		activity.mapView.getAMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
			public void onMapScreenShot(Bitmap bitmap) {
				activity.shareMap(bitmap, "", title);
			}

			public void onMapScreenShot(Bitmap bitmap, int status) {
			}
		});
	}
}
