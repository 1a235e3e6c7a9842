/*
 * Runs TideDataLoader.getTideFish off the UI thread and reports through the Handler by the
 * message's what value. It sends 2 before the request starts, 0 when no record came back, and 1
 * with the TideRecord as obj on success. Before sending the record, it syncs player flags with
 * level 5 when the record's player has no friend note stored.
 */
package com.cytanix.app.yuchao.data;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.struct.tide.TideRecord;

final class GetTideFishThread extends Thread {
	
	final long tideCode;
	final long entityCode;
	final TideDataLoader loader;
	final Handler handler;
	
	GetTideFishThread(TideDataLoader loader, Handler handler, long tideCode, long entityCode) {
		super();
		this.loader = loader;
		this.handler = handler;
		this.tideCode = tideCode;
		this.entityCode = entityCode;
	}

	@Override
	public final void run() {
		handler.sendEmptyMessage(2);
		
		TideRecord tide = loader.getTideFish(tideCode, entityCode);
		
		if (tide == null) {
			handler.sendEmptyMessage(0);
		} else {
			if (TextUtils.isEmpty(FriendDataHelper.getFriendNote(loader.context, tide.playerRaw))) {
				PlayerBase player = new PlayerBase(tide.playerRaw);
				PlayerSync playerSync = new PlayerSync(loader.context);
				playerSync.syncPlayerFlags(player, 5);
			}
			
			Message msg = new Message();
			msg.what = 1;
			msg.obj = tide;
			handler.sendMessage(msg);
		}
	}
}
