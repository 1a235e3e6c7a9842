/*
 * On click, parses three numbers from the message map and passes them to the host item's
 * FishSender; it does nothing when the host has no sender.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class FuyuButtonListener implements View.OnClickListener {
	
	final FuyuChatItem host;
	final AbstractEasyMap params;

	FuyuButtonListener(FuyuChatItem host, AbstractEasyMap params) {
		this.host = host;
		this.params = params;
	}
	
	@Override
	public void onClick(View v) {
		if(host.fishSender != null) {
			long lRobCode = Long.parseLong(params.getString("senderCode"));
			long iTime = Long.parseLong(params.getString("duration"));
			long fishLeftTime = Long.parseLong(params.getString("longitude"));
			
			// The longs are narrowed to int, so values outside the int range wrap.
			host.fishSender.sendFish(lRobCode, (int)iTime, (int)fishLeftTime);
		}
	}

}
