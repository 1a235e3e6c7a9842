/*
 * Watches the comment input of YuquanImageCommentActivity. After each edit it enables or disables
 * the OK button, based on the text's width as measured by DateUtils.getDisplayWidth. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.cytanix.app.yuquan.image;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cytanix.util.utils.DateUtils;

/**
 * 发送评论前长度
 */
final class CommentLengthWatcher implements TextWatcher {
	final YuquanImageCommentActivity activity;

	/** 预测文本长度 */
	CommentLengthWatcher(YuquanImageCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Counted with DateUtils.getDisplayWidth, not String.length. Over 300 disables the OK button.
		int length = DateUtils.getDisplayWidth(s.toString());
		// At exactly 300 the button stays enabled. The warning toast shows only while
		// activity.sent is false, so a width of 301 with sent true disables the button with no
		// message.
		if (length > 300) {
			if (!activity.sent) {
				activity.okButton.setEnabled(true);
				Toast.makeText(activity, "最多只能输入300个字", Toast.LENGTH_LONG).show();
			}
			activity.okButton.setEnabled(false);
		} else {
			activity.okButton.setEnabled(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
