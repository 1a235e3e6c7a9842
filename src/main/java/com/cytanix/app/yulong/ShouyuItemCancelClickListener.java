/*
 * Cancel handler for a prompt dialog in YulongShouyuItemFragment. It closes the dialog, hides both
 * shouyu layouts, and then asks activity28 to refresh from the network.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ShouyuItemCancelClickListener implements View.OnClickListener{
	final YulongShouyuItemFragment fragment;
	final PromptDialog dialog;

	ShouyuItemCancelClickListener(YulongShouyuItemFragment fragment,
			PromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		fragment.shouyuLayout.setVisibility(View.GONE);
		fragment.shouyuAllLayout.setVisibility(View.GONE);
		fragment.activity28.refreshFromNet(); 
	}
	
}
