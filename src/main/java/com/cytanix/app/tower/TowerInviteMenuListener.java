/*
 * Handles a choice from the invite menu dialog. It always dismisses the dialog first. Index 0
 * opens the room picker and index 1 the friend picker, each given the tower's timeStamp as the
 * "toCode" extra. Any other index only closes the dialog.
 */
package com.cytanix.app.tower;

import android.content.Intent;

import com.cytanix.app.tower.select.TowerSelectFriendActivity;
import com.cytanix.app.tower.select.TowerSelectRoomActivity;
import com.cytanix.app.yuzai.widget.dialog.SelectListener;

final class TowerInviteMenuListener implements SelectListener {

	final TowerInviteMenuTask menuTask;
	
	TowerInviteMenuListener(TowerInviteMenuTask task) {
		menuTask = task;
	}
	
	@Override
	public void onSelected(int index) {
		menuTask.owner.yuzaiDialog.dismiss();
		switch (index)
		{
		case 0:
			Intent roomIntent = new Intent(menuTask.owner.activity, TowerSelectRoomActivity.class);
			roomIntent.putExtra("toCode", menuTask.owner.towerInfo.timeStamp);
			menuTask.owner.activity.startActivity(roomIntent);
			break;
		case 1:
			Intent inviteIntent = new Intent(menuTask.owner.activity, TowerSelectFriendActivity.class);
			inviteIntent.putExtra("toCode", menuTask.owner.towerInfo.timeStamp);
			menuTask.owner.activity.startActivity(inviteIntent);
			break;
		}
	}

}
