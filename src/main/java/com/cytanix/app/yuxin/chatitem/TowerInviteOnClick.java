/*
 * Click listener for joining a tower invite. It disables the button, stores the first player code
 * in the item's shared array, and refuses the join when that code is the current account.
 * Otherwise it starts TowerInviteTask through the context's startNet. The constructor renames its
 * arguments: code is kept as towerCode.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.BaseActivity;

final class TowerInviteOnClick implements View.OnClickListener {

	final TowerInviteItem item;
	final Button button;
	final AbstractEasyMap data;
	final Context context;
	final long towerCode;
	final long tableCode;
	final long crowCode;
	final int bTable;
	final long toCode;
	
	TowerInviteOnClick(TowerInviteItem item, Button button, AbstractEasyMap data, Context context, long code, long tableCode, long crowCode, int bTable, long toCode) {
		this.item = item;
		this.button = button;
		this.data = data;
		this.context = context;
		this.towerCode = code;
		this.tableCode = tableCode;
		this.crowCode = crowCode;
		this.bTable = bTable;
		this.toCode = toCode;
	}
	
	@Override
	public final void onClick(View v) {
		// Disabled before the check, so a second tap cannot start a second request.
		// TowerInviteTask turns it back on for every state other than 0.
		button.setEnabled(false);
		item.playerCodes[0] = Long.parseLong(data.getString("playerCode1"));
		// Slot 0 is written before this check, and TowerInviteTask.request reads it as the first
		// player code.
		if (item.playerCodes[0] == item.callback.getAppCore().getAccountCode()) {
			((BaseActivity)item.callback.getHostActivity()).toastNow("塔主不能报名塔吊");
		} else {
			((BaseActivity) context).startNet(1, new TowerInviteTask(this));
		}
	}
}
