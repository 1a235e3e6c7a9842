package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.util.chat.face.FaceItem;

/**
 * Checks the count typed in the input dialog's second field before sending the face item.
 */
final class CountClickListener implements View.OnClickListener {
	
	final GroupChatsActivity activity;
	final int amount;
	final FaceItem message;
	
	CountClickListener(GroupChatsActivity activity, int amount, FaceItem message) {
		this.activity = activity;
		this.amount = amount;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		// Blank or whitespace input and a count of zero or less are rejected with a toast; other text,
		// such as a count too long for an int, goes on to sendFaceSaleMessage, which refuses it for
		// kinds 3 and 4 and counts it as 1 for the others.
		if (activity.inputDialog.getHint03Text().trim().length() == 0) {
			activity.toast("请输入条数");
		} else if (isZeroOrLess(activity.inputDialog.getHint03Text())) {
			activity.toast("输入的条数应大于0");
		} else {
			activity.sendFaceSaleMessage(amount, message);
		}
	}
	
	private static boolean isZeroOrLess(String text) {
		try {
			return Integer.parseInt(text) <= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
}
