/*
 * Closes YuquanBigImageActivity when the photo view reports a tap.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.common.widget.photoview.PhotoViewCallback;

/**
 * 图片点击
 */
final class PhotoTapListener implements PhotoViewCallback {
	final YuquanBigImageActivity activity;

	PhotoTapListener(YuquanBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTap() {
		activity.finish();
	}
}
