package com.cytanix.app.yuyou.detail;

import com.cytanix.common.widget.photoview.PhotoViewCallback;

/**
 * Closes the image activity when the photo is tapped.
 */
final class FinishCallback implements PhotoViewCallback {

	final YuyouDetailImageActivity activity;

	FinishCallback(YuyouDetailImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTap() {
		activity.finish();
	}

}
