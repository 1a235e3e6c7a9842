/*
 * Confirm handler for the fee prompt. It closes the prompt and saves the walk room flag only when
 * the user agreed. Then, whatever the answer, it disables the feed button and opens the feed count
 * dialog.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.app.yuzai.widget.dialog.FeedCountDialog;
import com.cytanix.util.widget.utils.PromptDialog;

final class FeedConfirmClickListener implements View.OnClickListener {

	final FeedClickListener owner;
	final PromptDialog dialog;
	
	FeedConfirmClickListener(FeedClickListener owner, PromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		if (dialog.isAgreed()) {
			Prefs.saveWalkRoomFlag(owner.owner.activity.application, true);
		}
		
		owner.button.setEnabled(false);
		FeedCountDialog feedDialog = new FeedCountDialog(owner.owner.activity, new WalkRoomFeedCallback(owner.owner, owner.data));
		feedDialog.show();
	}
}
