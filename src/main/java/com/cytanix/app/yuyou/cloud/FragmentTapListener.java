/*
 * A tap on the photo calls toggleBars on the fragment's activity, showing or hiding its bars.
 */
package com.cytanix.app.yuyou.cloud;

import com.cytanix.common.widget.photoview.PhotoViewCallback;

final class FragmentTapListener implements PhotoViewCallback {

	final YuyouCloudFragment fragment;
	
	FragmentTapListener(YuyouCloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTap() {
		fragment.activity.toggleBars();
	}
}
