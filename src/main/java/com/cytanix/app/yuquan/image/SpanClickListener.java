/*
 * Forwards a click on a link span in an adapter row to YuquanHelper.handleSpanClick, using the
 * adapter's context. The span text, position and params are passed on unchanged. The body matches
 * SpanTapListener.
 */
package com.cytanix.app.yuquan.image;

import android.text.SpannableString;
import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.util.views.SpanClickCallback;

/**
 * 链接点击事件处理
 */
final class SpanClickListener implements SpanClickCallback {
	final ImageDetailAdapter owner;

	SpanClickListener(ImageDetailAdapter imageAdapter) {
		this.owner = imageAdapter;
	}

	@Override
	public final void onSpanClick(View view, SpannableString spanString, int position, Object[] params) {
		YuquanHelper.handleSpanClick(owner.context, spanString, position, params);
	}
}
