/*
 * Opens TowerActivity from the host activity when a shared-tower row's button is tapped. The
 * extras are "from" = 1 and the two codes the row supplied.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.tower.TowerActivity;

final class ShareTowerClick implements android.view.View.OnClickListener {

	final ShareTowerItem owner;
	final long msgCode;
	final long toCode;

	ShareTowerClick(ShareTowerItem owner, long msgCode, long toCode) {
		this.owner = owner;
		this.msgCode = msgCode;
		this.toCode = toCode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.callback.getHostActivity(), TowerActivity.class);// 打开拓展塔界面
		intent.putExtra("from", 1);
		// ShareTowerItem passes the row's group as msgCode and the message sender as toCode.
		intent.putExtra("msgcode", msgCode);
		intent.putExtra("toCode", toCode);
		owner.callback.getHostActivity().startActivity(intent);
	}
}
