/*
 * Confirms the top dialog by flipping the room's top state through the fragment, then closes the
 * dialog.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 置顶弹窗确认事件监听
 * 
 */
final class TopToggleDialogClickListener implements View.OnClickListener {

	final TopToggleLongClickListener	owner;
	final PromptDialog					dialog;

	TopToggleDialogClickListener(TopToggleLongClickListener topToggleLongClickListener, PromptDialog promptDialog) {
		this.owner = topToggleLongClickListener;
		this.dialog = promptDialog;
	}

	@Override
	public final void onClick(View v) {
		// State 2 means topped, matching the 2 that TopToggleTask stores. Any other state sets the
		// top flag with mode 1.
		if (owner.fragment.roomData.state == 2) {
			// 取消置顶
			owner.fragment.toggleTop(0);
		} else {
			owner.fragment.toggleTop(1);
		}
		dialog.dismiss();
	}
}
