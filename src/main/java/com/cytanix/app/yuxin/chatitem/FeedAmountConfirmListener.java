/*
 * Confirm handler for the feeding prompt: validates the typed amount, sends it through the
 * adapter's MessageSender and closes the dialog. On empty or non-positive input it only shows a
 * toast and leaves the dialog open for another try.
 */
package com.cytanix.app.yuxin.chatitem;

import android.text.TextUtils;
import android.view.View;

import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.widget.utils.PromptDialog;

final class FeedAmountConfirmListener implements View.OnClickListener {
	final FeedAmountClickListener parent;
	final PromptDialog dialog;

	FeedAmountConfirmListener(FeedAmountClickListener parent, PromptDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(dialog.getInputText())) {
			// Integer.parseInt throws NumberFormatException on text that is not an int, such as a
			// value above 2147483647.
			int feedAmount = Integer.parseInt(dialog.getInputText());
			if (feedAmount > 0) {
				// messageCode and reserve must both parse as longs, or the click throws before
				// anything is sent.
				long source = Long.parseLong(parent.item.getString("messageCode"));
				long lSenderCode = 0;
				long longitude = Long.parseLong(parent.item.getString("reserve"));
				// The chat's sender code is passed only when the item's reserve value equals the
				// current user's code; otherwise 0 is sent.
				if (longitude == parent.adapter.callback.getAppCore().getUserCode()) {
					lSenderCode = parent.adapter.chatLayout.getChatParams().lSenderCode;
				}
				parent.adapter.yuxinHelper.send(parent.longitude, lSenderCode, feedAmount, source, -1, parent.item.getString("description"));
				dialog.dismiss();
			} else {
				((ChatActivity) parent.adapter.callback.getHostActivity()).toast("喂养克数要大于0");
			}
		} else {
			((ChatActivity) parent.adapter.callback.getHostActivity()).toast("请输入喂养克数");
		}
	}
}
