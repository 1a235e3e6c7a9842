/*
 * Passes a tapped link span in an ImageDetailAdapter row, with its position and params, to
 * YuquanHelper.handleSpanClick using the adapter's context. The body matches SpanClickListener.
 */
package com.cytanix.app.yuquan.image;

import android.text.SpannableString;
import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.util.views.SpanClickCallback;

/**
 * 链接点击监听器
 */
final class SpanTapListener implements SpanClickCallback {
	final ImageDetailAdapter owner;

	SpanTapListener(ImageDetailAdapter imageAdapter) {
		this.owner = imageAdapter;
	}

	@Override
	public final void onSpanClick(View view, SpannableString spanString, int position, Object[] params) {
		YuquanHelper.handleSpanClick(owner.context, spanString, position, params);
	}
}
