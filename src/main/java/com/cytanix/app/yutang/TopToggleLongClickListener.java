/*
 * On long click, offers a dialog to set or clear the top state of the shown room, unless
 * roomData.tail equals the current user's code.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 置顶长按事件监听
 * 
 */
final class TopToggleLongClickListener implements View.OnLongClickListener {

	final YutangItemFragment fragment;

	TopToggleLongClickListener(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	/**
	 * Returns true to consume the long click only when the dialog is shown; returning false leaves
	 * the event to other handlers.
	 */
	@Override
	public final boolean onLongClick(View v) {
		if (fragment.roomData.tail != fragment.activity.application.getUserCode()) {
			PromptDialog promptDialog = new PromptDialog(fragment.mainActivity, 1);
			// State 2 picks the clear text, and any other state picks the set text.
			if (fragment.roomData.state == 2) {
				promptDialog.setScaledContentText(fragment.getResources().getString(R.string.facenest_cancle_top));
			} else {
				promptDialog.setScaledContentText(fragment.getResources().getString(R.string.facenest_to_top));
			}
			promptDialog.setConfirmListener(new TopToggleDialogClickListener(this, promptDialog));
			promptDialog.show();
			return true;
		}
		return false;
	}
}
