/*
 * Finishes YuquanImageCommentActivity when the bound view is clicked.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

/**
 * 评论页返回点击事件
 */
final class CommentBackClickListener implements View.OnClickListener {
	final YuquanImageCommentActivity activity;

	CommentBackClickListener(YuquanImageCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
