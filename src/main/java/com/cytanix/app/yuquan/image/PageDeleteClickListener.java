/*
 * Acts on the page pageLayer is showing, and only if that page has loaded. It stops the page and
 * asks the activity to request the raw picture for that position.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

/**
 * 分页删除
 */
final class PageDeleteClickListener implements View.OnClickListener {
	final YuquanImageActivity activity;

	PageDeleteClickListener(YuquanImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final int position = activity.pageLayer.getCurrentItem();
		if (activity.pageLayer.isLoadedAt(position)) {
			activity.pageLayer.stopAt(position);
			activity.requestRawPic(position);
		}
	}
}
