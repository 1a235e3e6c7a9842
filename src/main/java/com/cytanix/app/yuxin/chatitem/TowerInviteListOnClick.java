/*
 * Click listener that opens TowerInviteListActivity for a tower-invite message. It parses
 * playerCode1 to playerCode4 from the row into a four-slot long array sent as "lPlayerCode". It
 * also sends the code and crowCode it was built with, which TowerInviteItem fills from the group
 * code and the message code.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.tower.TowerInviteListActivity;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class TowerInviteListOnClick implements View.OnClickListener {
	
	final TowerInviteItem item;
	final AbstractEasyMap data;
	final long code;
	final long crowCode;
	
	TowerInviteListOnClick(TowerInviteItem item, AbstractEasyMap data, long code, long crowCode) {
		this.item = item;
		this.data = data;
		this.code = code;
		this.crowCode = crowCode;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(item.callback.getHostActivity(), TowerInviteListActivity.class);
		long[] codes = new long[4];
		// All four entries must parse as longs. One bad value throws NumberFormatException, and
		// the activity is not started.
		codes[0] = Long.parseLong(data.getString("playerCode1"));
		codes[1] = Long.parseLong(data.getString("playerCode2"));
		codes[2] = Long.parseLong(data.getString("playerCode3"));
		codes[3] = Long.parseLong(data.getString("playerCode4"));
		intent.putExtra("lPlayerCode", codes);//将对应聊天消息的塔吊邀请的玩家代号传过去
		intent.putExtra("code", code);
		intent.putExtra("crowCode", crowCode);
		item.callback.getHostActivity().startActivity(intent);
	}
}
