/*
 * Cancel button of the group prompt: closes the dialog, cancels any still-running background task
 * the owning GameStartTask holds in gameHelper, and clears that field.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DialogCancelListener implements View.OnClickListener{
	
	final JoinGroupListener parent;
	final PromptDialog dialog;
	
	DialogCancelListener(JoinGroupListener parent, PromptDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (parent.owner.gameHelper != null && !parent.owner.gameHelper.isCancelled()) {
			parent.owner.gameHelper.cancel(true);
		}
		parent.owner.gameHelper = null;
	}

}
