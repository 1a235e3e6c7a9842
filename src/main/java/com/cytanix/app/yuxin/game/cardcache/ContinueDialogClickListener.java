/*
 * Cancel handler for the dialog that GameStartTask shows on codes 28 and 69. It dismisses that
 * dialog and looks up the name of the message's group. It then builds a PromptDialog with that
 * name formatted into the other_group_go_on string resource. The prompt's confirm button ends the
 * game through ConfirmGroupClickListener.
 */
package com.cytanix.app.yuxin.game.cardcache;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.game.ThirteenWaterDialog;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.PromptDialog;

final class ContinueDialogClickListener implements View.OnClickListener {
	final GameStartTask outer;
	final ThirteenWaterDialog dialog;

	ContinueDialogClickListener(GameStartTask outer, ThirteenWaterDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		String groupName = QuanGroupDao.getGroupName(outer.appContext, outer.message.lGroup);
		PromptDialog promptDialog = new PromptDialog(outer.activity, 1);
		promptDialog.setConfirmText("确定");
		promptDialog.setScaledContentText(String.format(outer.activity.getResources().getString(R.string.other_group_go_on), groupName));
		promptDialog.setConfirmListener(new ConfirmGroupClickListener(this, promptDialog));
	}
}
