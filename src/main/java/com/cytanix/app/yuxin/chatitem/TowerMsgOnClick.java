/*
 * Click listener that starts TowerActivity with from set to 1 and the message code. The message's
 * action decides which player goes in toCode.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.tower.TowerActivity;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class TowerMsgOnClick implements View.OnClickListener {

	final TowerMsgItem item;
    final long msgCode;
    final byte action;
    final AbstractEasyMap data;
    final long senderCode;
	
    TowerMsgOnClick(TowerMsgItem item, long msgCode, byte action, AbstractEasyMap data, long senderCode) {
    	this.item = item;
		this.msgCode = msgCode;
		this.action = action;
		this.data = data;
		this.senderCode = senderCode;
	}
	
	@Override
	public final void onClick(View v) {
    	Intent intent = new Intent(item.callback.getHostActivity(), TowerActivity.class);
		intent.putExtra("from", 1);
		intent.putExtra("msgcode", msgCode);
		// For action 1 the target is parsed from playerCode1. Any other action uses the sender
		// code parsed when the item was built.
		if (action == 1) {
			intent.putExtra("toCode", Long.parseLong(data.getString("playerCode1")));
		} else {
			intent.putExtra("toCode", senderCode);
		}
		item.callback.getHostActivity().startActivity(intent);
	}
}
