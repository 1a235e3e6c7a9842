/*
 * Confirm callback for the dialog TowerInviteTask shows. Only when the dialog was opened as host
 * does it start TowerActivity, with from set to 1 and toCode set to the message's first player
 * code.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Intent;

import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.tower.dialog.EntityAdCallback;

final class TowerInviteCallback implements EntityAdCallback {

	final TowerInviteTask task;
	final boolean isHost;
	
	TowerInviteCallback(TowerInviteTask task, boolean isHost) {
		this.task = task;
		this.isHost = isHost;
	}
	
	@Override
	public void onSure() {
		if (isHost) {
			Intent intent = new Intent(task.parent.item.callback.getHostActivity(), TowerActivity.class);
			intent.putExtra("from", 1);
			// Parsed when the user confirms. A missing or non-numeric playerCode1 throws
			// NumberFormatException here.
			intent.putExtra("toCode", Long.parseLong(task.parent.data.getString("playerCode1")));
			task.parent.item.callback.getHostActivity().startActivity(intent);
		}
	}
}
