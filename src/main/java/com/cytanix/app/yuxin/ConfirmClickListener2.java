/*
 * Confirm handler for the notice built by FeedClickListener. It saves the walk-room flag only when
 * the notice reports agreement, then repeats FeedClickListener's direct branch: disable the
 * button, open the feed-count dialog, close the walk-room dialog.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.app.yuzai.widget.dialog.FeedCountDialog;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmClickListener2 implements View.OnClickListener {
	
	final FeedClickListener parent;
	final PromptDialog tipDialog;
	
	ConfirmClickListener2(FeedClickListener parent, PromptDialog tipDialog) {
		this.parent = parent;
		this.tipDialog = tipDialog;
	}

	@Override
	public final void onClick(View v) {
		tipDialog.dismiss();
		
		if(tipDialog.isAgreed()) {
			Prefs.saveWalkRoomFlag(parent.dialog.activity.application, true);
		}
		parent.button.setEnabled(false);
		new FeedCountDialog(parent.dialog.activity, new FeedCountCallback(parent.dialog, parent.data)).show();
		parent.dialog.dismiss();
	}

}
