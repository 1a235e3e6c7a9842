/*
 * Confirm handler for removing the selected recipients: starts a network call with
 * DeleteRequestCallback, which reads the fragment, the ids and this prompt through this listener.
 */
package com.cytanix.app.yuxin.award;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DeleteClickListener implements View.OnClickListener {
	
	final AwarderFragment fragment;
	final long[] fishIds;
	final PromptDialog dialog;

	DeleteClickListener(AwarderFragment fragment, long[] fishIds, PromptDialog dialog) {
		this.fragment = fragment;
		this.fishIds = fishIds;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startNet(2, new DeleteRequestCallback(this));
	}

}
