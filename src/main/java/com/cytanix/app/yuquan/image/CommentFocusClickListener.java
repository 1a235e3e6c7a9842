/*
 * On click, this focuses the comment activity's content edit field and makes it focusable in touch
 * mode. It then toggles the soft keyboard through YuquanHelper so typing can start at once.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;

/**
 * 评论点击事件
 */
final class CommentFocusClickListener implements View.OnClickListener {
	final YuquanImageCommentActivity activity;

	/** 点击评论监听器 */
	CommentFocusClickListener(YuquanImageCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.contentEdit.requestFocus();
		activity.contentEdit.setFocusableInTouchMode(true);
		// 自动弹出系统键盘
		YuquanHelper.toggleKeyboard(activity);
	}
}
