/*
 * Confirm button of the group prompt: closes the dialog, stops the owner's pending background
 * task, finishes the current activity and opens the group chat screen for the game message's
 * session and group.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.PromptDialog;

final class EnterGroupListener implements View.OnClickListener {
	
	final JoinGroupListener parent;
	final PromptDialog dialog;
	final String groupService;
		
	EnterGroupListener(JoinGroupListener parent, PromptDialog dialog, String groupService) {
		this.parent = parent;
		this.dialog = dialog;
		this.groupService = groupService;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		
		if (parent.owner.gameHelper != null && !parent.owner.gameHelper.isCancelled()) {
			parent.owner.gameHelper.cancel(true);
		}
		parent.owner.gameHelper = null;
		
		parent.owner.activity.finish();
		
		// groupService is the name captured when the prompt was built, so a title that
		// GroupNameTask later loads into the dialog text is not what goes into strTile here.
		ChatParams c = new ChatParams();
		c.sSession = parent.owner.message.sSession;
		c.lSenderCode = parent.owner.appContext.getAccountCode();
		c.lGroup = parent.owner.message.lGroup;
		c.strTile = groupService;
		c.chatType = 0;
		Intent intent = new Intent();
		intent.putExtra("ChatParams", c);
		intent.setClass(parent.owner.activity, GroupChatsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		parent.owner.activity.startActivity(intent);
	}
}
