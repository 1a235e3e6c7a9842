/*
 * Click handler for a prompt dialog button: it starts a new fish fetch on the product fragment and
 * then closes the dialog.
 */
package com.cytanix.app.fishmap.detail;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissClickListener implements View.OnClickListener {

	final FishMapProductDetailFragment fragment;
	final PromptDialog dialog;
	
	DismissClickListener(FishMapProductDetailFragment fragment, PromptDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		fragment.fetchFish();
		dialog.dismiss();
	}
}
