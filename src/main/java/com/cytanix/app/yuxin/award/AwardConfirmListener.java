/*
 * Runs when the cost prompt is confirmed: calls the fragment's startNet with 2 and an
 * AwardRequestCallback, which reads the recipients, amount and this prompt back through this
 * listener.
 */
package com.cytanix.app.yuxin.award;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class AwardConfirmListener implements View.OnClickListener {
	
	final AwardClickListener parent;
	final int amount;
	final PromptDialog progressDialog;
	
	AwardConfirmListener(AwardClickListener parent, int amount, PromptDialog dialog) {
		this.parent = parent;
		this.amount = amount;
		this.progressDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		parent.fragment.startNet(2, new AwardRequestCallback(this));
	}
	
}
