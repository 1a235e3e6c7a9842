/*
 * Long-press handler that opens a new prompt asking whether to collect all uncollected fish at
 * once. The count comes from activity28 at the moment of the press, and confirming runs
 * ShouyuItemCollectClickListener.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ShouyuItemLongClickListener implements View.OnLongClickListener {
	final YulongShouyuItemFragment fragment;

	ShouyuItemLongClickListener(YulongShouyuItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View v) {
		PromptDialog dialog = new PromptDialog(fragment.activity, 1);
		dialog.setScaledContentText("是否一键收取" + fragment.activity28.countUncollected() + "条鱼？");
		dialog.setConfirmListener(new ShouyuItemCollectClickListener(this, dialog));
		dialog.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
