/*
 * Join-group click of the start dialog: closes it, builds a prompt naming the group that holds the
 * game, and wires the prompt's cancel and confirm buttons to DialogCancelListener and
 * EnterGroupListener, which share the owner's gameHelper slot.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

import com.cytanix.app.yuxin.game.ThirteenWaterDialog;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.PromptDialog;

final class JoinGroupListener implements View.OnClickListener {
	
	final GameStartTask owner;
	final ThirteenWaterDialog dialog;

	JoinGroupListener(GameStartTask task, ThirteenWaterDialog dialog) {
		this.owner = task;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		
		String groupService = QuanGroupDao.getGroupName(owner.appContext, owner.message.lGroup);
		
		PromptDialog promptDialog = new PromptDialog(owner.activity, 1);
		promptDialog.setConfirmText("转到该群");
		promptDialog.setScaledContentText("牌局在" + groupService + ",请到该群继续");
		
		// group name not cached locally: load it in the background and fill the content text later
		if (groupService == null) {
			
			// The owner keeps only one helper task: an unfinished earlier one is cancelled before
			// the new GroupNameTask takes its place, and the prompt's buttons later cancel that
			// new task.
			if (owner.gameHelper != null && !owner.gameHelper.isCancelled()) {
				owner.gameHelper.cancel(true);
				owner.gameHelper = null;
			}
			owner.gameHelper = new GroupNameTask(owner, owner.activity, promptDialog.getContentView());
			owner.gameHelper.executeOnExecutor(owner.activity.application.getThreadPool(), owner.message.lGroup);
		}
		
		promptDialog.setCancelListener(new DialogCancelListener(this, promptDialog));
		promptDialog.setConfirmListener(new EnterGroupListener(this, promptDialog, groupService));
	}

}
