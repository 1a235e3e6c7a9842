/*
 * Turns the activity's paging off while the photo is zoomed past 1.5 and back on at 1.5 or below;
 * for example, a scale of 2.0 disables paging.
 */
package com.cytanix.app.yuyou.cloud;

import com.cytanix.common.widget.photoview.ScaleChangeCallback;

final class FragmentScaleListener implements ScaleChangeCallback {

	final YuyouCloudFragment fragment;
	
	FragmentScaleListener(YuyouCloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScale() {
		if(fragment.photoView.getScale() > 1.5f) {
			fragment.activity.setPagingEnabled(false);
		} else {
			fragment.activity.setPagingEnabled(true);
		}
	}
}
