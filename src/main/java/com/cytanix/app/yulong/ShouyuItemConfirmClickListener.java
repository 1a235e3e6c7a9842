/*
 * Confirm handler for a prompt dialog in YulongShouyuItemFragment. It asks activity28 to refresh
 * everything, then dismisses the dialog.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ShouyuItemConfirmClickListener implements View.OnClickListener{
	final YulongShouyuItemFragment fragment;
	final PromptDialog dialog;

	ShouyuItemConfirmClickListener(YulongShouyuItemFragment fragment,
			PromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		fragment.activity28.refreshAll();
		dialog.dismiss();
	}

}
