/*
 * Confirm handler for the collect-all dialog built by ShouyuItemLongClickListener. It reaches the
 * fragment through that listener, starts collecting all fish, then closes the dialog.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ShouyuItemCollectClickListener implements View.OnClickListener {
	final ShouyuItemLongClickListener holder;
	final PromptDialog dialog;

	ShouyuItemCollectClickListener(ShouyuItemLongClickListener holder,
			PromptDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		holder.fragment.activity28.startCollectAll();
		dialog.dismiss();
	}
}
