/*
 * Looks in activity.itemList for the first non-null Point whose balance equals the header's
 * priority. For that match it posts message what=1 to uiHandler, carrying the index as count, the
 * priority as link and the reserved-cleared timestamp as owner. If nothing matches, no message is
 * sent.
 */
package com.cytanix.app.yutang;

import android.os.Bundle;
import android.os.Message;

import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.struct.game.SlotInfo;

final class LinkMessageRunnable implements Runnable {
	final YutangMainActivtiy activity;
	final PackedHeader info;
	LinkMessageRunnable(YutangMainActivtiy activity, PackedHeader info) {
		this.activity = activity;
		this.info = info;
	}
	@Override
	public void run() {
		int i = 0;
		for (Point item : activity.itemList) {
			if (item != null && info.priority == item.balance) {
				Message message = new Message();
				message.what = 1;
				Bundle data = new Bundle();
				data.putInt("count", i);
				data.putLong("link", info.priority);
				data.putLong("owner", SlotInfo.clearReserved(info.timestamp));
				message.setData(data);
				
				activity.uiHandler.sendMessage(message);
				break;
			}
			// The index advances past null entries too, so count is the true position in itemList.
			i++;
		}
	}
}
