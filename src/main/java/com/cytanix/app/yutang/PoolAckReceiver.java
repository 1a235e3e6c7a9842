/*
 * Receives broadcasts whose action is PoolAck, reads the serializable PackedHeader stored under
 * the same key, and passes it to the activity's onPodResult. Any exception from the cast or from
 * the handler is caught and dropped.
 */
package com.cytanix.app.yutang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.struct.game.PackedHeader;

/**
 * 接收PoolAck广播
 */
public final class PoolAckReceiver extends BroadcastReceiver {

	final YutangPackFriendActivity activity;

	public PoolAckReceiver(YutangPackFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Broadcasts with any other action are ignored.
		if (action.equals("PoolAck")) {
			try {
				PackedHeader ack = (PackedHeader) intent.getSerializableExtra("PoolAck");
				activity.onPodResult(ack);
			} catch (Exception e) {
			}
		}
	}
}
