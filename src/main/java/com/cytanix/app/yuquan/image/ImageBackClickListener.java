/*
 * Finishes YuquanImageActivity when the back view is clicked.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

/**
 * 返回点击事件
 */
final class ImageBackClickListener implements View.OnClickListener {
	final YuquanImageActivity activity;

	ImageBackClickListener(YuquanImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
