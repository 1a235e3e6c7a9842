/*
 * Retries the address lookup on click. It resets the address text and replays onCameraChangeFinish
 * with the map's current camera position, which stores that centre and reverse-geocodes it.
 */
package com.cytanix.common.bdmap;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener {
	final ChatAMapFragement fragment;

	RetryClickListener(ChatAMapFragement fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.addressText.setText("获取位置中..");
		this.fragment.onCameraChangeFinish(this.fragment.mapView.getMap().getCameraPosition());
	}
}
